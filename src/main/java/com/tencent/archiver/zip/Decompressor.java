/*
 * Abstract base for per-entry decompressors. create picks a subclass from the entry header's
 * compression method: 0 gives StoredEntryStream, 8 gives InflatingDecompressor, and any other
 * value fails with ZipException. isSupportedMethod applies the same test without building a
 * stream, so callers can check first. Subclasses supply close, read and skip.
 */
package com.tencent.archiver.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Queue;
import java.util.zip.ZipException;

public abstract class Decompressor {

    private static Queue unusedQueue = new LinkedList();

    /**
     * Prints any IOException instead of propagating it, for cleanup paths that must not throw.
     */
    static void closeQuietly(Decompressor decompressor) {
        try {
            decompressor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the decompressor to be use for the given stream.
     *
     * @param stream the stream to be inflated
     * @param hint   the entry header giving the compression method
     * @return the decompressor
     */
    static Decompressor create(InputStream stream, ZipEntryHeader hint) throws IOException {
        switch (hint.compressionMethod) {
            case 0:
                return new StoredEntryStream(stream, hint);
            case 8:
                return new InflatingDecompressor(stream, hint);
            default:
                throw new ZipException("Unsupported method of compression");
        }
    }

    static boolean isSupportedMethod(ZipEntryHeader hint) {
        switch (hint.compressionMethod) {
            case 0:
            case 8:
                return true;
            case 9:
                return false;
            default:
                return false;
        }
    }

    protected Decompressor() {
    }

    public abstract void close() throws IOException;

    public abstract int read(byte[] buffer, int byteOffset, int byteCount) throws IOException;

    public abstract long skip(long byteCount) throws IOException;

    public abstract int read() throws IOException;

    /**
     * -1 means the amount left is unknown; subclasses that track remaining bytes override this.
     */
    public int available() {
        return -1;
    }
}
