/*
 * Buffers XML output in 8192 characters and keeps its owning XmlWriter, and its string writes need
 * no IOException handling by callers.
 */
package com.quaviza.util;

import java.io.BufferedWriter;
import java.io.Writer;

class BufferedXmlWriter extends BufferedWriter {
    public BufferedXmlWriter( XmlWriter base, Writer wr ) {
        super( wr, 8192 );
        owner = base;
    }

    final XmlWriter owner;

    @Override
    public void write( String s ) {
        try {
            write(s, 0, s.length());
        } catch (Exception e) {
        }
    }

}
