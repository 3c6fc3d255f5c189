/*
 * Wraps a BufferedEntryStream positioned at an encrypted entry's data and decrypts the data as it
 * is read. The constructor consumes the encryption header from the stream first, so the stream
 * must sit at the start of the entry data. It then sets totalSize to the encrypted payload length.
 * Every read is clamped to totalSize, decrypted in place by the chosen Decryptor and counted in
 * bytesRead, which available also uses.
 */
package com.tencent.archiver.zip;

import com.tencent.archiver.engine.format.zip.crypto.AesDecryptor;
import com.tencent.archiver.engine.format.zip.crypto.Decryptor;
import com.tencent.archiver.engine.format.zip.crypto.TraditionalDecryptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipException;

// Reads from an encrypted entry.
public class EncryptedEntryInputStream extends InputStream {
    // Constructing this stream reads and initialises decryption for
    // the entry.
    public EncryptedEntryInputStream(BufferedEntryStream entryStream, ZipEntryHeader entry) throws IOException {
        decrypter = null;
        readBuf = new byte[1];
        blockBuf = new byte[16];
        blockBufRead = 0;
        aesMode = false;
        bytesRead = 0;

        totalSize = entry.compressedSize;
        // Traditional mode consumes the 12-byte header and excludes it from the payload, e.g. a
        // compressed size of 112 leaves 100 readable bytes.
        if (entry.encryptionMode == 1) {
            byte[] header = new byte[12];
            entryStream.read(header, 0, 12);
            decrypter = new TraditionalDecryptor(entry, header);
            totalSize -= 12;
        } else if (entry.encryptionMode == 2) {
            int saltLength;
            switch (entry.aesInfo.getAesStrength()) {
                // 8, 12 or 16 bytes of salt for 128, 192 or 256-bit keys.
                case 1:
                case 2:
                case 3:
                    saltLength = 4 + 4 * entry.aesInfo.getAesStrength();
                    break;

                default:
                    saltLength = 0;
                    break;
            }
            // The salt, the 2 verifier bytes and 10 further bytes are excluded. With strength 3
            // and a compressed size of 1000 this gives 1000 - 28 = 972 readable bytes, so reading
            // stops 10 bytes before the data ends.
            totalSize -= saltLength + 2 + 10;

            byte[] saltBuf = new byte[saltLength];
            entryStream.read(saltBuf);
            byte[] verBuf = new byte[2];
            entryStream.read(verBuf);
            decrypter = new AesDecryptor(entry, saltBuf, verBuf);
            aesMode = true;
        }

        stream = entryStream;
    }

    @Override
    public int available() {
        final long MAXINT = 0x7fffffff;
        // The remaining count is capped at Integer.MAX_VALUE so that it fits the int return.
        final long remain = totalSize - bytesRead;
        if (remain > MAXINT) {
            return (int) MAXINT;
        } else {
            return (int) remain;
        }
    }

    @Override
    public int read() throws IOException {
        if (aesMode) {
            // Refills when the 16-byte block is empty or used up. The n bytes read are moved to
            // the end of blockBuf so serving always finishes at index 16, e.g. a final 5-byte read
            // lands at 11..15.
            if ((blockBufRead == 0) || (blockBufRead == 16)) {
                final int n = read(blockBuf);
                if (n == -1) {
                    return -1;
                }
                System.arraycopy(blockBuf, 0, blockBuf, 16 - n, n);
                blockBufRead = 16 - n;
            }
            return (blockBuf[blockBufRead++] & 0xff);
        } else {
            final int n = read(readBuf);
            if (n == -1) {
                return -1;
            }

            return (readBuf[0] & 0xff);
        }
    }

    @Override
    public int read(byte[] out) throws IOException {
        return read(out, 0, out.length);
    }

    @Override
    public int read(byte[] out, int offset, int length) throws IOException {
        // Don't read beyond the end of the entry.
        if ((long) length > totalSize - bytesRead) {
            length = (int) (totalSize - bytesRead);
            if (length == 0) {
                // We've reached the end of the entry.
                return -1;
            }
        }

        // All reads must be a multiple of the block size if we're in AES mode,
        // but never read a multiple if we'd read all the bytes.
        if (aesMode && bytesRead + length < totalSize && (length % 16) != 0) {
            // Rounds down to whole 16-byte blocks, e.g. 100 requested with 1000 left becomes 96.
            length -= length % 16;
        }

        final int read = stream.read(out, offset, length);
        // Only bytes that pass through a decryptor are counted. A ZipException from decryption is
        // rethrown as an IOException carrying its message.
        if ((read > 0) && (decrypter != null)) {
            try {
                decrypter.decrypt(out, offset, read);
            } catch (ZipException e) {
                throw new IOException(e.getMessage());
            }
            bytesRead += read;
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        stream.close();
        // Zeroing both counters makes later reads of positive length return -1 and available
        // return 0.
        bytesRead = 0;
        totalSize = (long) 0;
        decrypter = null;
    }

    private final BufferedEntryStream stream;

    private long totalSize;

    private long bytesRead;

    private Decryptor decrypter;
    private byte[] readBuf;

    private boolean aesMode;
    final private byte[] blockBuf;
    private int blockBufRead;
}
