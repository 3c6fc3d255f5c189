/*
 * Reads one entry's decompressed bytes: a fresh archive reader is placed just past the local
 * header and fed, through a decrypting layer when the entry is encrypted, into a Decompressor.
 * Every successful read adds to a byte count and a running CRC32, and on close these are compared
 * with the header's uncompressed size and CRC. A read failure marks the stream corrupted and sets
 * a status in the owning ZipArchive before it surfaces as a ZipException. The reader is registered
 * with the archive when the stream opens and released on close.
 */
package com.tencent.archiver.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.ZipException;

class EntryInputStream extends InputStream {
    private final Decompressor inflater;
    private final BufferedEntryStream reader;
    private final ZipArchive archive;
    /**
     * Set on any read failure; it stops close from calling markCrcError.
     */
    public boolean corrupted = false;
    private boolean closed;
    private CRC32 crc = null;
    private long expectedCrc = 0L;
    /**
     * Becomes true only for encrypted entries with encryptionMode 1, so unencrypted entries never
     * have their CRC checked.
     */
    private boolean checkCrc = false;
    private long bytesRead = 0L;
    private long uncompressedSize = 0L;
    private long compressedSize = 0L;
    boolean encrypted = false;
    private EncryptedEntryInputStream decryptStream;

    public EntryInputStream(ZipArchive owner, ZipEntryHeader header) throws IOException {
        this.archive = owner;
        this.reader = owner.openReader();
        this.reader.seekTo(header.headerEnd);
        this.crc = new CRC32();
        // Masked to the low 32 bits so it can be compared directly with CRC32.getValue().
        this.expectedCrc = header.crc32 & 4294967295L;
        this.encrypted = header.encrypted;
        if(header.encrypted) {
            if(header.encryptionMode == 1) {
                this.checkCrc = true;
            }

            // Decryption sits beneath the decompressor, so the Decompressor reads from the
            // decrypting stream rather than from the raw reader.
            this.decryptStream = new EncryptedEntryInputStream(this.reader, header);
            this.inflater = Decompressor.create(this.decryptStream, header);
        } else {
            this.inflater = Decompressor.create(this.reader, header);
        }

        this.uncompressedSize = header.uncompressedSize;
        this.compressedSize = header.compressedSize;
    }

    void updateCrc(byte[] buffer, int offset, int length) {
        if(buffer != null && length > 0) {
            this.crc.update(buffer, offset, length);
        }

    }

    void updateCrcByte(int value) {
        if(value != -1) {
            this.crc.update(value);
        }

    }

    @Override
    public int available() {
        return this.inflater.available();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws ZipException {
        if(buffer == null) {
            throw new NullPointerException();
        } else if(offset >= 0 && offset <= buffer.length && length >= 0 && offset + length <= buffer.length && offset + length >= 0) {
            if(length == 0) {
                return 0;
            } else {
                int count;
                try {
                    count = this.inflater.read(buffer, offset, length);
                    if(count > 0) {
                        this.bytesRead += (long)count;
                        this.updateCrc(buffer, offset, count);
                    }
                } catch (Exception e) {
                    // A DataFormatException cause sets status 1 and any other IOException sets
                    // status 2; other exceptions leave the status unchanged. All are rethrown as a
                    // ZipException that carries only the message.
                    this.corrupted = true;
                    if(e.getCause() != null && e.getCause() instanceof DataFormatException) {
                        this.archive.setStatus(1);
                    } else if(e instanceof IOException) {
                        this.archive.setStatus(2);
                    }

                    throw new ZipException(e.getMessage());
                }

                return count;
            }
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public int read() throws IOException {
        int value = this.inflater.read();
        if(value != -1) {
            ++this.bytesRead;
            this.updateCrcByte(value);
        }

        return value;
    }

    @Override
    public void close() throws ZipException {
        if(!this.closed) {
            this.closed = true;
            // Both checks below need the whole entry to have been read; a stream closed early
            // skips the CRC check and markCrcError.
            boolean fullyRead = this.bytesRead == this.uncompressedSize;
            this.archive.releaseReader(this.reader);
            Decompressor.closeQuietly(this.inflater);
            // For an encrypted entry read to its end without errors, markCrcError sets the
            // archive's errorCode to 2.
            if(!this.corrupted && fullyRead && this.encrypted) {
                this.archive.markCrcError();
            }

            long actualCrc = this.crc.getValue() & 4294967295L;
            // Example: with encryptionMode 1, 100 of 100 bytes read and a computed CRC that
            // differs from the header's, status becomes 1 and close throws; the reader has already
            // been released above.
            if(this.expectedCrc != actualCrc && this.checkCrc && fullyRead) {
                this.archive.setStatus(1);
                throw new ZipException("invalid CRC for file:- Wrong Password?");
            }
        }

        // These resets run on every call, including repeated closes.
        this.checkCrc = false;
        this.decryptStream = null;
        this.expectedCrc = 0L;
    }

    @Override
    public long skip(long count) throws IOException {
        // Skipped bytes are not counted or added to the CRC, so after a skip bytesRead falls short
        // of the entry size and close skips its checks.
        return this.inflater.skip(count);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.close();
        } finally {
            super.finalize();
        }

    }
}
