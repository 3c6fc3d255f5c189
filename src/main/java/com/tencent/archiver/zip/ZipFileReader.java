/*
 * Parses a zip archive's layout from a BufferedEntryStream into a LinkedHashMap of ZipFileEntry
 * keyed by file name, in directory order. readCentralDirectory locates the end of central
 * directory record by checking the last 22 bytes and then scanning backwards. It reads that record
 * into endRecord, seeks to the central directory and decodes each record, calling readExtraFields
 * to take Zip64 values. When no end record lies within range, it instead walks local file headers
 * from the start of the file. The little-endian helpers decode Zip64 values from extra-field
 * bytes.
 */
package com.tencent.archiver.zip;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.zip.ZipException;

public class ZipFileReader {

    //标志性常量
    static long ENDSIG = 0x06054b50, LOCSIG = 0x04034b50;
    public static long CENSIG = 0x02014b50;


    private boolean split;

    //数据
    public ZipEndRecord endRecord = null;

    //构造方法
    public ZipFileReader() {
        split = false;
    }

    /**
     * Returns the offset just past the first occurrence of the given signature
     * within the byte array buffer or 0 if none are found.
     *
     * @param buffer the array to search
     * @param length the number of bytes to search
     * @param sig    the 4 byte signature to look for
     */
    private static int indexOfSignature(byte[] buffer, int length, long sig) {
        // Assembles a little-endian 32-bit value from the 4 bytes at each position and returns the
        // position just past a match, e.g. a signature at index 10 gives 14. Since any match
        // yields at least 4, 0 can only mean not found.
        for (int i = 0; i + 3 < length; i++) {
            final int b1 = buffer[i + 3] << 24;
            final int b2 = buffer[i + 2] << 16;
            final int b3 = buffer[i + 1] << 8;
            final int b4 = buffer[i];
            final long u = b1 + b2 + b3 + b4;
            if (u == sig) {
                return i + 4;
            }
        }
        return 0;
    }

    /**
     * Reads the central directory and creates the entries for this zip file.
     * If no end of central directory record is found, the entries are
     * collected from the local file headers instead.
     */
    public LinkedHashMap readCentralDirectory(BufferedEntryStream stream) throws ZipException {


        try {
            // Buffer used when scanning for signatures.
            final byte[] buffer = new byte[(256)];
            // 22 is the size of the end of central directory record.
            long pos = stream.getSize() - 22;

            ZipEndRecord endRecord = new ZipEndRecord();
            LinkedHashMap entries = new LinkedHashMap();

            if (pos < 0) {
                // The zip file is smaller than an end of central directory record.
                throw new ZipException("too short to be Zip");
            }

            // A record comment is at most 65535 bytes, so the end record cannot start more than
            // 65536 bytes before pos; the backward scan gives up below scanOffset.
            long scanOffset = pos - 65536;
            if (scanOffset < 0) {
                scanOffset = 0;
            }

            // Whether the end of central directory record was found.
            boolean found = false;

            stream.seekTo((int) pos);
            // Fast path for an archive without a comment, where the record fills the last 22
            // bytes.
            if (stream.readUInt() == ENDSIG) {
                found = true;
            } else {
                // Otherwise the backward scan starts with the 256-byte window that ends 4 bytes
                // past pos.
                pos = Math.max(pos - 252, 0);
                stream.seekTo((int) pos);
            }
            while (!found) {
                final int toRead = buffer.length;
                int numRead = stream.read(buffer, 0, toRead);

                if (numRead % 4 != 0) {
                    numRead -= numRead % 4;
                }

                final int limit = indexOfSignature(buffer, numRead, ENDSIG);
                if (limit > 0) {
                    // The signature was found.
                    pos += limit;
                    stream.seekTo((int) pos);
                    found = true;
                    break;
                }

                // Steps back 4 bytes less than was read, so consecutive windows overlap by 4 bytes
                // and a signature crossing a window edge is still found; after a full 256-byte
                // read pos drops by 252.
                numRead -= 4;
                pos -= numRead;
                if (pos < scanOffset) {
                    // No end record in range: build the entries from the local file headers.
                    stream.seekTo(0);
                    long headerOffset = 0;
                    // Looks for a local header signature in the first 16 bytes. When one is found,
                    // headerOffset and the stream move to its start, e.g. a match at index 0
                    // returns 4 and sets both to 0.
                    int start = indexOfSignature(buffer, stream.read(buffer, 0, 16), LOCSIG);
                    if (start > 0) {
                        headerOffset = start - 4;
                        start -= 4;
                        stream.seekTo(start);
                    }
                    ZipEntryHeader header = new ZipEntryHeader();
                    do {
                        // Cleared each round so that a header which fails to read is not taken as
                        // valid from the previous pass.
                        header.signature = 0;
                        int headerStart = stream.getPosition();
                        // Stops once a header would start more than 65536 bytes past scanOffset.
                        if (headerStart > 65536L + scanOffset) {
                            break;
                        }
                        header.readHeader(stream);
                        if (header.compressedSize > 0) {
                            // Skipping compressedSize bytes of data leaves the stream at the next
                            // header.
                            stream.skip(header.compressedSize);
                        }
                        if (header.signature == 0x04034b50) {
                            ZipFileEntry entry = new ZipFileEntry();
                            entry.setLocalHeaderOffset(headerOffset);
                            // Entries built here carry the central directory signature, like those
                            // read from the directory.
                            entry.setSignature((int) CENSIG);
                            entry.setCompressedSize(header.compressedSize);
                            entry.setUncompressedSize(header.uncompressedSize);
                            entry.setCrc(header.crc32);
                            entry.setFileName(header.fileName);
                            entry.setFileNameLength(header.fileNameLength);
                            entry.setDosDate(header.modDate);
                            entry.setDosTime(header.modTime);
                            entry.setGeneralFlags(header.generalFlags);
                            // Keyed by name, so a repeated name replaces the earlier entry while
                            // keeping that entry's original place in the map's order.
                            entries.put(header.fileName, entry);
                        }
                        // Advance by the header length plus its data: headerStart 0, headerEnd 46
                        // and 100 data bytes give 146.
                        headerOffset += header.headerEnd - headerStart + header.compressedSize;
                    } while (header.isValid());
                    if (entries.size() == 0) {
                        // End Of Central Directory signature not found.
                        throw new ZipException("EOCD not found; not a Zip archive?");
                    }
                    return entries;
                }
                stream.seekTo((int) pos);
            }

            // Read in the Eof item.
            endRecord.setSignature(ENDSIG);
            // Fields are read in record order right after the signature; the comment bytes are
            // then skipped, not stored.
            endRecord.setDiskNumber(stream.readUShort());
            endRecord.setDiskWithCentralDir(stream.readUShort());
            endRecord.setEntriesOnDisk(stream.readUShort());
            endRecord.setTotalEntries(stream.readUShort());
            endRecord.setCentralDirSize( stream.readUInt());
            endRecord.setCentralDirOffset(stream.readUInt());
            int commentLength = stream.readUShort() ;
            endRecord.setCommentLength(commentLength);
            if (commentLength > 0) {
                stream.skip(commentLength);
            } else {
                endRecord.setComment(null);
            }
            // Any end record naming a disk other than 0 makes the archive be rejected.
            if(endRecord.getDiskNumber() > 0){
                split = true;
                throw new ZipException("Split archives not supported");
            }

            split = false;
            final long centralDirPos = endRecord.getCentralDirOffset();
            final int entryCount = endRecord.getTotalEntries();

            this.endRecord = endRecord;

            stream.seekTo((int) centralDirPos);
            // Reads exactly totalEntries records from centralDirOffset and resynchronises when a
            // record does not begin with the central directory signature.
            for (int i = 0; i < entryCount; i++) {
                int entrySignature = stream.readUInt();

                if (entrySignature != CENSIG) {
                    boolean found1 = false;
                    // searchpos is where the mismatched 4 bytes began; forward scanning starts
                    // right after them in 256-byte windows.
                    long searchpos = stream.getPosition() - 4;
                    long numSearched = 0;
                    while (true) {
                        int toRead = buffer.length;
                        int numRead = stream.read(buffer, 0, toRead);
                        if (numRead % 4 != 0) {
                            numRead -= numRead % 4;
                        }
                        if (numRead <= 0) {
                            break;
                        }
                        final int limit1 = indexOfSignature(buffer, numRead, CENSIG);
                        if (limit1 > 0) {
                            if (limit1 != numRead) {
                                // Seeks just past the signature found. For example, a mismatch at
                                // 1000 starts scanning at 1004, and a match ending at index 12 of
                                // the first window gives 1016. When the match ends the window, the
                                // stream is already there.
                                stream.seekTo((int) (searchpos + 4 + limit1 + numSearched));
                            }
                            found1 = true;
                            break;
                        }
                        numSearched += numRead;
                        // Gives up after scanning as many bytes as the end record's position, or
                        // at the end of the stream.
                        if (numSearched >= pos) {
                            break;
                        }
                    }
                    if (!found1) {
                        throw new ZipException("Expected central directory entry not found (#" + (i + 1) + ")");
                    } else {
                        // The scan consumed the found signature, so parsing continues with the
                        // record body.
                        entrySignature = (int) CENSIG;
                    }
                }

                final ZipFileEntry entry = new ZipFileEntry();
                entry.setSignature(entrySignature);
                entry.setVersionMadeBy( stream.readUShort());
                entry.setVersionNeeded( stream.readUShort());
                final int flags = stream.readUShort();
                entry.setGeneralFlags(flags);
                // bit 11: file name is UTF-8
                entry.setUtf8((flags & 0x800) != 0);
                // bit 0: entry is encrypted
                if ((flags & 1) != 0) {
                    entry.setEncrypted(true);
                }
                entry.setDataDescriptor( (flags & 8) != 0);

                // In the standard central directory layout this field is the compression method;
                // it is kept here as extra flags.
                entry.setExtraFlags( stream.readUShort());

                entry.setDosTime( stream.readUShort());
                entry.setDosDate( stream.readUShort());
                entry.setCrc( stream.readUInt());
                // Sizes are masked to unsigned 32 bits; 0xffffffff marks a value that a Zip64
                // extra field may replace.
                entry.setCompressedSize( stream.readUInt() & 0xffffffffL);
                entry.setUncompressedSize( stream.readUInt() & 0xffffffffL);

                final int fileNameLen = stream.readUShort();
                entry.setFileNameLength(fileNameLen);
                final int extraLen =  stream.readUShort() ;
                entry.setExtraFieldLength(extraLen);
                final int commentLen =  stream.readUShort();
                entry.setCommentLength(commentLen);
                entry.setDiskNumberStart( stream.readUShort());
                // The 2-byte internal and 4-byte external file attributes are read and discarded.
                stream.readUShort();
                stream.readUInt();
                // Offset is encoded as a unsigned int
                entry.setLocalHeaderOffset( stream.readUInt() & 0xffffffffL);

                if (fileNameLen > 0) {
                    final byte[] fileNameBytes = new byte[(fileNameLen)];
                    stream.read(fileNameBytes);

                    String fileName;
                    if (entry.isUtf8()) {
                        // UTF8 Flag set, so always use UTF8 encoding
                        fileName = new String(fileNameBytes, "UTF-8");
                    } else {
                        // Otherwise use GBK
                        fileName = new String(fileNameBytes, "gbk");
                    }

                    if (fileName == null) {
                        throw new ZipException("fileName is null when reading central directory");
                    }

                    // Drops a drive prefix plus separator by skipping the 2 characters of colon
                    // and separator, e.g. 'C:/dir/a' becomes 'dir/a' when the separator is '/'.
                    if (fileName.indexOf(":" + System.getProperty("file.separator")) >= 0) {
                        fileName = fileName.substring(
                                fileName.indexOf(":" + System.getProperty("file.separator")) + 2);
                    }

                    entry.setFileName(fileName);

                    // Directory status is taken from the name before setFileName rewrites it.
                    if (fileName.endsWith("/") || fileName.endsWith("\\")) {// Directory
                        entry.setDirectory(true);
                    } else {
                        entry.setDirectory(false);
                    }
                } else {
                    // A zero-length name stores null, and the entry is then put under a null key.
                    entry.setFileName(null);
                }

                // 读取额外的字段
                if (extraLen > 0) {
                    // Must run before the comment is read, since the extra bytes come first in the
                    // stream; it may also replace the sizes and the header offset.
                    readExtraFields(entry, extraLen, stream);
                }
                // 读取注释
                if (commentLen > 0) {
                    final byte[] commentBytes = new byte[(commentLen)];
                    stream.read(commentBytes);
                    // Unlike the name, the comment is decoded with the platform default charset.
                    entry.setComment(new String(commentBytes));
                }

                entries.put(entry.getFileName(), entry);
            }
            return entries;
        } catch (IOException ex) {
            // Any IOException, including one from reading past the end, becomes a single generic
            // ZipException.
            throw new ZipException("Probably not a zip file or a corrupted zip file");
        }
    }

    /**
     * Walks extra records, each a 2-byte ID and a 2-byte length followed by data; offset tracks
     * consumption so the loop ends once extraLen bytes are accounted for.
     */
    void readExtraFields(ZipFileEntry entry, int extraLen, BufferedEntryStream stream) throws ZipException {
        // extra data record
        int offset = 0;

        if (extraLen > 0) {
            try {
                while (offset < extraLen) {
                    ZipExtraRecord eh = new ZipExtraRecord();
                    eh.setHeaderId(stream.readUShort());
                    offset += 2;
                    int dataLength = stream.readUShort();
                    offset += 2;
                    // A length that cannot fit is re-read from the next 2 bytes as big-endian; if
                    // that still does not fit, the remaining extra records are left unparsed.
                    if (dataLength + 2 > extraLen) {//it possible BIG ENDIAN
                        dataLength = stream.readUShortBE();
                        if (dataLength + 2 > extraLen) {
                            return;
                        }
                    }
                    eh.setDataLength(dataLength);
                    // A zero-length record consumes only its 4-byte header.
                    if (dataLength <= 0)
                        continue;
                    byte[] data = new byte[(dataLength)];

                    stream.read(data);
                    eh.setData(data);
                    offset += dataLength;

                    // Tag 1 is the Zip64 extended information record.
                    if (eh.getHeaderId() == ZIP64_EXTRA_TAG) {
                        EntrySizes sz = new EntrySizes();
                        // A Zip64 value is taken only when the old field is all ones and data
                        // remains. Values come in order: uncompressed size,
                        // compressed size, header offset (8 bytes each), then disk number (4
                        // bytes).
                        int dataOffset = 0;
                        // For example, if only the compressed size is 0xffffffff, the first 8 data
                        // bytes become the compressed size, and the header offset, if also marked,
                        // is taken from data offset 8.
                        long unCompressedSize = entry.getUncompressedSize();
                        long compressedSize = entry.getCompressedSize();
                        long localOffset = entry.getLocalHeaderOffset();
                        int diskNumber = entry.getDiskNumberStart();

                        // check if uncompress size is bigger than 4 bytes
                        if ((unCompressedSize == 0xffffffffL) && (dataOffset < eh.getDataLength())) {
                            unCompressedSize = readLongLE(data, dataOffset);
                            sz.setCrc32(unCompressedSize);
                            entry.setUncompressedSize(unCompressedSize);
                            dataOffset += 8;
                        }

                        // check if compress size is bigger than 4 bytes
                        if ((compressedSize == 0xffffffffL) && (dataOffset < eh.getDataLength())) {
                            compressedSize = readLongLE(data, dataOffset);
                            sz.setCompressedSize(compressedSize);
                            entry.setCompressedSize(compressedSize);
                            dataOffset += 8;
                        }

                        // check if relative header offset is bigger than 4 bytes
                        if ((localOffset == 0xffffffffL) && (dataOffset < eh.getDataLength())) {
                            localOffset = readLongLE(data, dataOffset);
                            sz.setUncompressedSize(localOffset);
                            entry.setLocalHeaderOffset(localOffset);
                            dataOffset += 8;
                        }

                        // check if part number bigger than 4 bytes
                        if (((diskNumber & 0xffff) == 0xffff) && (dataOffset < eh.getDataLength())) {
                            diskNumber = readIntLE(data, dataOffset);
                            sz.setDiskStart(diskNumber);
                            entry.setDiskNumberStart(diskNumber);
                            dataOffset += 4;
                        }
                    }
                }
            } catch (IOException e) {
                throw new ZipException("readExtraDataRecords :err");
            }
        }
    }

    private static final long ZIP64_EXTRA_TAG = 1L;

    /**
     * Builds the value from the highest byte down, shifting 8 bits each step, so bytes 01 00 00 00
     * 00 00 00 00 give 1; it needs 8 bytes from offset.
     */
    long readLongLE(byte data[], int offset) {
        long result = 0L;

        result |= ((long) (data[offset + 7] & 0xFF));
        result <<= 8l;
        result |= ((long) (data[offset + 6] & 0xFF));
        result <<= 8l;
        result |= ((long) (data[offset + 5] & 0xFF));
        result <<= 8l;
        result |= ((long) (data[offset + 4] & 0xFF));
        result <<= 8l;
        result |= ((long) (data[offset + 3] & 0xFF));
        result <<= 8l;
        result |= ((long) (data[offset + 2] & 0xFF));
        result <<= 8l;
        result |= ((long) (data[offset + 1] & 0xFF));
        result <<= 8l;
        result |= ((long) (data[offset] & 0xFF));
        return result;
    }

    /**
     * The first two bytes form the low 16 bits and the next two the high 16 bits, e.g. 01 00 02 00
     * gives 0x20001.
     */
    int readIntLE(byte data[], int offset) {
        int result = 0;
        result |=
                ((data[offset] & 0xFF)) |
                ((data[offset + 1] & 0xFF) << 8) |
                (((data[offset + 2] & 0xFF) | (data[offset + 3] & 0xFF) << 8) << 16);

        return result;
    }
}
