/*
 * Writes XML as UTF-8 through a buffered writer. Callers emit a tag name with startTag, add
 * attributes, call markTagOpen and then closeTag, write escaped content, and finish with endTag
 * and close. The only state kept between calls is the tagOpen flag, which lets closeTag write a
 * single '>' or '/>'.
 */
package com.quaviza.util;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class XmlWriter {
    BufferedXmlWriter out    = null;
    OutputStream      stream = null;
    char[]            buffer = new char[1024];
    /**
     * Set by markTagOpen and cleared by closeTag; while it is false, closeTag writes nothing.
     */
    boolean           tagOpen = false;

    public XmlWriter( OutputStream os ) {
        OutputStreamWriter writer;
        writer = new OutputStreamWriter( os, StandardCharsets.UTF_8 );

        out = new BufferedXmlWriter( this, writer );
        stream = os;
    }

    public void writeText( String text ) {
        out.write( text );
    }


    /**
     * Writes only '<' and the name; attributes come next, and closeTag ends the tag once
     * markTagOpen has been called.
     */
    public void startTag(String tagName) {
        out.write("<");  out.write(tagName);

    }
    public void markTagOpen() {
        tagOpen = true;
    }

    /**
     * A true lastFlag self-closes the element with '/>' instead of '>'.
     */
    public void closeTag(boolean lastFlag) {
        if (tagOpen) {
            if (lastFlag)
                out.write("/>");
            else
                out.write(">");
            tagOpen = false;
        }
    }

    public void endTag(String tag) {
        out.write("</"); out.write(tag);out.write(">");
    }

    /**
     * Any exception from the buffered writer is caught here, so callers never see it.
     */
    public void writeChars( char[] buf, int start, int count ) {
        try {
            out.write(buf, start, count);
        } catch(Exception e) {
        }
    }

    public void writeAttribute(String name, String value) {
        out.write(" ");out.write(name); 
        // A null or empty value still writes name="".
        if (!TextUtils.isEmpty(value)) {
            out.write("="); 
            out.write("\"");writeEscaped(value.toCharArray());out.write("\"");
        }
        else {
            out.write("="); out.write("\""); out.write("\"");
        }
    } 

    /**
     * A null array writes nothing.
     */
    public void writeEscaped(char[] buf) {
        try {
            if (buf != null)
                escapeChars(buf, 0, buf.length);
        }
        catch(Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The five XML special characters become entities. Characters up to 0x1F other than tab,
     * newline and carriage return, and U+FFFF are dropped.
     */
    public void escapeChars(final char[] buf, int start, int count) {
        // For input a<b&c this writes a&lt;b&amp;c, one entity or one character per call.
        for (int i = start; i < start + count; i++) {
            char ch = buf[i];
            if (ch == '<')
                writeChars("&lt;".toCharArray(), 0, "&lt;".length());
            else if (ch == '>')
                writeChars("&gt;".toCharArray(), 0, "&gt;".length());
            else if (ch == '&')
                writeChars("&amp;".toCharArray(), 0,  "&amp;".length());
            else if (ch == '"')
                writeChars("&quot;".toCharArray(), 0,  "&quot;".length());
            else if (ch == '\'')
                writeChars("&apos;".toCharArray(), 0, "&apos;".length());
            else if (isControlChar(ch))
            {  // skip control characters
            }
            else if (   (ch == (char) 0xFFFF) ){ // skip the noncharacter U+FFFF
            }else
            {
                // Every other character is copied singly from the source array.
                writeChars(buf, i, 1);
            }
        }
    }

    boolean isControlChar( char c ) {
        // Tab, newline and carriage return are the only characters at or below 0x1F that are kept.
        return (c <= 0x001F && c != '\t' && c != '\n' && c != '\r');
    }

    public void close()  throws IOException{
        if ( out != null ) {
            // Closing the buffered writer flushes it and closes the OutputStreamWriter and the
            // stream beneath it.
            out.close();
        }
        stream = null;
    }
}
