/*
 * Wraps a raw Deflater (nowrap, so there is no zlib header or trailer) whose level follows the
 * owning ZipOutputStream. It exposes the input and output byte counts that ZipOutputStream copies
 * into an entry's sizes.
 */
package com.tencent.archiver.zip;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

class DeflateStream extends DeflaterOutputStream {
    final ZipOutputStream owner;

    public DeflateStream(ZipOutputStream zipStream, OutputStream stream) {
        super(stream, new Deflater(-1, true));
        this.owner = zipStream;
    }

    /**
     * Needed after construction, because the Deflater starts at level -1, Deflater's default.
     */
    void applyLevel() {
        this.def.setLevel(this.owner.compressionLevel);
    }

    public void end() throws IOException {
        if(this.out != null) {
            this.finish();
        }

    }

    /**
     * Frees the Deflater without closing the wrapped stream, so the archive output stays open for
     * the next entry; nulling out turns later end and close calls into no-ops.
     */
    @Override
    public void close() {
        if(this.out != null) {
            this.def.end();
            this.out = null;
        }

    }

    int getTotalOut() {
        return this.def.getTotalOut();
    }

    int getTotalIn() {
        return this.def.getTotalIn();
    }
}
