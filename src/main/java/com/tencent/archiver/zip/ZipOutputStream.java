/*
 * Writes the byte structures of a ZIP file to an underlying stream: buffered local headers through
 * flushTo, entry data either raw or through a per-entry DeflateStream, data descriptors, central
 * directory records and the end record, all as little-endian fields. For a deflated entry the
 * caller runs beginDeflate, then writeData with method 8, then finishEntry, which fills the
 * header's CRC and sizes from the bytes that passed through and appends the descriptor. One CRC32
 * is shared across entries and reset at the start and end of each deflated entry.
 */
package com.tencent.archiver.zip;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

class ZipOutputStream extends FilterOutputStream {
    /**
     * -1 is Deflater's default level; DeflateStream reads this value when an entry starts.
     */
    int compressionLevel = -1;
    /**
     * Required by write(byte[], int, int), which throws while it is null; writeData does not use
     * it.
     */
    ZipEntryHeader currentEntry = null;
    DeflateStream deflater = null;
    private CRC32 crc = null;

    public ZipOutputStream(OutputStream stream) {
        super(stream);
        this.crc = new CRC32();
    }

    /**
     * Leaves the buffer intact, so callers can read its size() afterwards as the header length.
     */
    public void flushTo(ByteArrayOutputStream buffer) throws IOException {
        buffer.writeTo(this.out);
    }

    /**
     * Builds one central directory record in buffer, writes it out and returns its byte length,
     * which the caller sums for the end record. With useAlternateName the record describes the
     * basePath copy: its name and name length come from basePath, and its CRC and sizes come from
     * the plain getters instead of the effective ones.
     */
    public int writeCentralHeader(ZipFileEntry entry, long localHeaderOffset, int generalFlags, ByteArrayOutputStream buffer, boolean useAlternateName) throws IOException {
        buffer.reset();
        this.writeLong((OutputStream)buffer, (long)entry.getSignature());
        this.writeShort(buffer, entry.getVersionMadeBy());
        this.writeShort(buffer, entry.getVersionNeeded());
        this.writeShort(buffer, generalFlags);
        this.writeShort(buffer, entry.getExtraFlags());
        this.writeLong(buffer, entry.getLastModifiedTime());
        int nameLength = entry.getFileNameLength();
        if(useAlternateName) {
            // Counts bytes, not characters; for example, a two-character Chinese basePath is 6
            // bytes in UTF-8 and 4 in GBK.
            nameLength = (entry.isUtf8()?entry.basePath.getBytes("UTF-8"):entry.basePath.getBytes("gbk")).length;
        }

        if(useAlternateName) {
            this.writeLong(buffer, entry.getCrc());
        } else {
            this.writeLong(buffer, entry.getEffectiveCrc());
        }

        if(useAlternateName) {
            this.writeLong(buffer, entry.getCompressedSize());
        } else {
            this.writeLong(buffer, entry.getEffectiveCompressedSize());
        }

        if(useAlternateName) {
            this.writeLong(buffer, entry.getUncompressedSize());
        } else {
            this.writeLong(buffer, entry.getEffectiveUncompressedSize());
        }

        this.writeShort(buffer, nameLength);
        // The extra field length is 0 and no extra field follows; the internal and external
        // attributes below are zero too.
        this.writeShort(buffer, 0);
        this.writeShort(buffer, entry.getCommentLength());
        this.writeShort(buffer, entry.getDiskNumberStart());
        this.writeShort(buffer, 0);
        this.writeLong(buffer, 0L);
        this.writeLong(buffer, localHeaderOffset);
        String fileName = entry.getFileName();
        if(useAlternateName) {
            fileName = entry.basePath;
        }

        // Names that are not flagged UTF-8 are encoded as GBK.
        buffer.write(entry.isUtf8()?fileName.getBytes("UTF-8"):fileName.getBytes("gbk"));
        // 46 bytes of fixed central directory header fields
        int written = nameLength + 46;
        if(entry.getCommentLength() > 0) {
            // The comment is encoded with the platform default charset, and that byte count, not
            // getCommentLength, is added to the returned size.
            buffer.write(entry.getComment().getBytes());
            written += entry.getComment().getBytes().length;
        }

        buffer.writeTo(this.out);
        return written;
    }

    /**
     * Uses the signature and disk numbers of the end record read at load when one exists,
     * otherwise the end signature and disk 0. The entry count fills both the per-disk and total
     * fields, and the archive comment length is written as 0.
     */
    public void writeEndRecord(ZipEndRecord record, int entryCount, int centralSize, long centralOffset) throws IOException {
        if(record != null) {
            this.writeLong(this.out, record.getSignature());
            this.writeShort(this.out, record.getDiskNumber());
            this.writeShort(this.out, record.getDiskWithCentralDir());
        } else {
            this.writeLong(this.out, ZipFileReader.ENDSIG);
            this.writeShort(this.out, 0);
            this.writeShort(this.out, 0);
        }

        this.writeShort(this.out, entryCount);
        this.writeShort(this.out, entryCount);
        this.writeLong(this.out, (long)centralSize);
        this.writeLong(this.out, centralOffset);
        this.writeShort(this.out, 0);
    }

    /**
     * Method 0 writes the bytes as they are and leaves the CRC alone, which suits copying already
     * compressed data. Any other method deflates the bytes and updates the CRC, and does nothing
     * before beginDeflate.
     */
    public void writeData(byte[] buffer, int offset, int length, int method) throws IOException {
        checkBounds(buffer.length, offset, length);
        if(method == 0) {
            this.out.write(buffer, offset, length);
        } else if(this.deflater != null) {
            this.deflater.write(buffer, offset, length);
            this.crc.update(buffer, offset, length);
        }

    }

    public void beginDeflate() {
        this.crc.reset();
        this.deflater = new DeflateStream(this, this.out);
        this.deflater.applyLevel();
    }

    /**
     * end() flushes the remaining deflated output into out, and the totals are read before close()
     * ends the Deflater, after which they cannot be read. Example: 1000 input bytes deflated to
     * 420 give compressedSize 420 and uncompressedSize 1000, followed by a 16-byte descriptor.
     */
    public void finishEntry(ZipEntryHeader header) throws IOException {
        if(this.deflater != null) {
            this.deflater.end();
        }

        header.crc32 = this.crc.getValue();
        header.compressedSize = this.deflater.getTotalOut();
        header.uncompressedSize = this.deflater.getTotalIn();
        if(this.deflater != null) {
            this.deflater.close();
        }

        this.deflater = null;
        this.writeDataDescriptor(header.crc32, header.compressedSize, header.uncompressedSize);
        this.crc.reset();
    }

    /**
     * Writes 16 bytes, a fixed marker followed by the CRC, the compressed size and the
     * uncompressed size, each as 4 little-endian bytes; ZipArchive counts these 16 bytes in its
     * offsets.
     */
    public void writeDataDescriptor(long crcValue, long compressed, long uncompressed) throws IOException {
        this.writeLong(this.out, 134695760L);
        this.writeLong(this.out, crcValue);
        this.writeLong(this.out, compressed);
        this.writeLong(this.out, uncompressed);
    }

    /**
     * Stored entries go straight out and the rest go through the deflater; unlike writeData, the
     * CRC is updated in both cases.
     */
    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        checkBounds(buffer.length, offset, length);
        if(this.currentEntry == null) {
            throw new ZipException("No active entry");
        } else {
            if(this.currentEntry.compressionMethod == 0) {
                this.out.write(buffer, offset, length);
            } else if(this.deflater != null) {
                this.deflater.write(buffer, offset, length);
            }

            this.crc.update(buffer, offset, length);
        }
    }

    /**
     * Ends any unfinished deflater without writing its pending output, then closes the underlying
     * stream once.
     */
    @Override
    public void close() throws IOException {
        if(this.deflater != null) {
            this.deflater.close();
        }

        if(this.out != null) {
            this.out.close();
            this.out = null;
        }

    }

    /**
     * (offset | length) < 0 catches either value being negative in one test, and arrayLength -
     * offset < length avoids the overflow that offset + length could hit.
     */
    public static void checkBounds(int arrayLength, int offset, int length) {
        if((offset | length) < 0 || offset > arrayLength || arrayLength - offset < length) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Writes the low 32 bits little-endian and drops any higher bits; for example, 0x12345678
     * becomes 78 56 34 12.
     */
    private long writeLong(OutputStream stream, long value) throws IOException {
        stream.write((int)(255L & value));
        stream.write((int)(value >> 8) & 255);
        stream.write((int)(value >> 16) & 255);
        stream.write((int)(value >> 24) & 255);
        return value;
    }

    /**
     * Writes the low 16 bits little-endian; for example, 20 becomes 14 00.
     */
    private int writeShort(OutputStream stream, int value) throws IOException {
        stream.write(value & 255);
        stream.write(value >> 8 & 255);
        return value;
    }
}
