/*
 * Inflates raw deflate data from the given stream and counts bytes read against a limit taken from
 * the entry's uncompressed size. The Inflater is built with nowrap true, so no zlib header is
 * expected. initialize can be called again to rebind to a new stream; it first closes the previous
 * InflaterInputStream, which also closes the stream that one wraps.
 */
package com.tencent.archiver.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

class InflatingDecompressor extends Decompressor {

    private int limit = 0;
    private InflaterInputStream inflaterStream = null;
    private long bytesRead = 0;

    public InflatingDecompressor(InputStream stream, ZipEntryHeader hint) throws IOException {
        initialize(stream, hint);
    }

    void initialize(InputStream stream, ZipEntryHeader hint) throws IOException {
        if (inflaterStream != null) {
            inflaterStream.close();
            inflaterStream = null;
        }
        bytesRead = 0;
        // The buffer size is the uncompressed size clamped to 1024..65535, e.g. 300 gives 1024 and
        // 1000000 gives 65535.
        int inflateBufSize = Math.max(1024, (int) Math.min(hint.uncompressedSize, 65535L));
        inflaterStream = new InflaterInputStream(stream, new Inflater(true), inflateBufSize);
        limit = hint.uncompressedSize;
        // A non-positive size is treated as unknown, so skip and available measure against
        // Integer.MAX_VALUE.
        if (limit <= 0) {
            limit = Integer.MAX_VALUE;
        }
    }

    @Override
    public int available() {
        try {
            // Reports 0 once the inflater stream reports nothing left, and otherwise the bytes
            // remaining before the limit.
            if (inflaterStream.available() == 0) {
                return 0;
            } else {
                return (int) (limit - bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        if (buffer == null) {
            return 0;
        }
        if (inflaterStream == null) {
            throw new IOException();
        }
        int result = inflaterStream.read(buffer, byteOffset, byteCount);
        if (result != -1) {
            bytesRead += result;
        }
        return result;
    }

    @Override
    public int read() {
        if (limit <= 0) {
            return -1;
        }
        return 0;
    }

    @Override
    public synchronized void close() throws IOException {
        if (inflaterStream != null) {
            inflaterStream.close();
            inflaterStream = null;
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (byteCount < 0) {
            throw new IOException("DeflatingDecompressor:skip err");
        }
        // Skipping is capped at the bytes left before the limit, e.g. a limit of 100 with 90
        // already read skips at most 10.
        if (byteCount > limit - bytesRead) {
            byteCount = limit - bytesRead;
        }
        return inflaterStream.skip(byteCount);
    }
}
