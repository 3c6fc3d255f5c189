/*
 * Reads a ZIP archive's central directory from a StreamSource into a name map, then serves entry
 * lookups, decompressing entry streams, and a save that writes a new archive file. Readers come
 * from openReader, which records them in a queue so close can shut any still open. getEntry and
 * getInputStream need a successful load first. A save copies unchanged entries' compressed bytes,
 * re-deflates entries whose hasState is true from their file path, can add copies under basePath
 * and one new file, then marks the archive stale until it is reloaded.
 */
package com.tencent.archiver.zip;

import android.text.TextUtils;

import com.tencent.archiver.file.StreamSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.zip.ZipException;

public final class ZipArchive {
    private final StreamSource options;
    boolean loaded;
    ZipEndRecord endRecord;
    /**
     * When pendingEntryName is non-empty, the next save appends the file at pendingFilePath as a
     * new deflated entry with that name; both fields are cleared after a successful save.
     */
    String pendingFilePath;
    String pendingEntryName;
    /**
     * Set after a successful save. reload and setEntryPassword then re-read the central directory,
     * and writeArchive returns -2 until that happens.
     */
    boolean stale;
    public int status;
    public int errorCode;
    /**
     * Holds readers from openReader, so close can shut those still queued.
     */
    private final Queue openReaders;
    /**
     * Replaced on load by the map that ZipFileReader.readCentralDirectory returns.
     */
    private LinkedHashMap entries;
    private String password;
    /**
     * True once a load has started. loadEntries does nothing while it is set; it is reset by a
     * failed load and by reload or setEntryPassword.
     */
    private boolean opened;

    public ZipArchive(StreamSource streamSource) {
        this.entries = new CaseInsensitiveMap(this);
        this.opened = false;
        this.loaded = false;
        this.endRecord = null;
        this.openReaders = new LinkedList();
        this.pendingFilePath = "";
        this.pendingEntryName = "";
        this.stale = false;
        this.password = "";
        this.status = 5;
        this.errorCode = 1;
        this.options = streamSource;
        this.opened = false;
    }

    public Collection entries() {
        return this.entries.values();
    }

    public int load() {
        return this.loadEntries();
    }

    /**
     * Returns 8 after a successful read or when already opened, and 7 after setting status 7 when
     * reading fails; the reader is closed in both cases.
     */
    private int loadEntries() {
        int result = 8;
        if(!this.opened) {
            BufferedEntryStream reader = null;

            try {
                // Set before reading, so a failed read must reset it, as the catch block does, to
                // allow another attempt.
                this.opened = true;
                reader = this.openReader();
                reader.seekTo(0);
                // If reading fails after this point, the entry map is left empty.
                this.entries.clear();
                this.loaded = true;
                ZipFileReader fileReader = new ZipFileReader();
                this.entries = fileReader.readCentralDirectory(reader);
                this.endRecord = fileReader.endRecord;
                this.setStatus(0);
            } catch (Exception e) {
                this.setStatus(7);
                this.opened = false;
                this.errorCode = 1;
                return 7;
            } finally {
                this.closeQuietly(reader);
            }
        }

        return result;
    }

    /**
     * Unlike releaseReader, this leaves the reader in openReaders, so closeAllReaders closes it
     * again when the archive is closed.
     */
    synchronized void closeQuietly(BufferedEntryStream reader) {
        if(reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each call opens a new BufferedEntryStream over the source and records it in openReaders.
     */
    synchronized BufferedEntryStream openReader() throws ZipException, FileNotFoundException {
        BufferedEntryStream reader = new BufferedEntryStream(this.options);
        this.openReaders.add(reader);
        return reader;
    }

    /**
     * Only drops the reader from the queue; it does not close it.
     */
    synchronized void releaseReader(BufferedEntryStream reader) {
        if(this.openReaders.contains(reader)) {
            this.openReaders.remove(reader);
        }

    }

    /**
     * Drains the queue, closing each reader; an IOException from one reader is printed and the
     * remaining readers are still closed.
     */
    void closeAllReaders() {
        while(true) {
            BufferedEntryStream reader = (BufferedEntryStream)this.openReaders.poll();
            if(reader == null) {
                this.openReaders.clear();
                return;
            }

            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Status 9 makes save return -3 from then on.
     */
    public synchronized void close() {
        this.status = 9;
        this.closeAllReaders();
        this.entries.clear();
    }

    private void copyEntry(ByteArrayOutputStream buffer, BufferedEntryStream reader, ZipEntryHeader header, ZipFileEntry entry, boolean withDescriptor) throws IOException {
        this.copyEntryData(buffer, reader, header, entry, withDescriptor, false);
    }

    /**
     * Rebuilds the entry's local header into buffer. A local header written with a data descriptor
     * carries zero CRC and sizes, so missing values are taken from the central directory entry. An
     * IOException is passed on, so no partial header is written out.
     */
    private void copyEntryData(ByteArrayOutputStream buffer, BufferedEntryStream reader, ZipEntryHeader header, ZipFileEntry entry, boolean withDescriptor, boolean useAlternateName) throws IOException {
        buffer.reset();

        reader.seekTo((int)header.offset);
        header.readHeader(reader);
        if(header.crc32 <= 0L) {
            header.crc32 = entry.getCrc();
        }

        if(header.compressedSize <= 0) {
            header.compressedSize = (int)entry.getCompressedSize();
        }

        if(header.uncompressedSize <= 0) {
            header.uncompressedSize = (int)entry.getUncompressedSize();
        }

        // An entry written with a descriptor is deflated again, whatever its method was.
        if(withDescriptor) {
            // setExtraFlags fills the field that writeCentralHeader writes in the
            // compression-method slot, so the central record also says 8.
            header.compressionMethod = 8;
            entry.setExtraFlags(8);
        }

        header.writeHeader(buffer, withDescriptor, useAlternateName);
    }

    /**
     * Builds the header used to open an entry stream: it reads the local header at the entry's
     * offset, fills a zero CRC or zero sizes from the central directory, and attaches the entry's
     * password. An IOException is printed and the header is returned as far as it was filled.
     */
    private ZipEntryHeader readLocalHeader(ZipFileEntry entry) throws ZipException, FileNotFoundException {
        ZipEntryHeader header = new ZipEntryHeader();
        BufferedEntryStream reader = this.openReader();

        try {
            long headerOffset = entry.getLocalHeaderOffset();
            reader.seekTo((int)headerOffset);
            header.readHeader(reader);
            // Recorded so that openEntryStream can measure the header length as headerEnd minus
            // offset.
            header.offset = headerOffset;
            if(header.crc32 <= 0L) {
                header.crc32 = entry.getCrc();
            }

            if(header.compressedSize <= 0) {
                header.compressedSize = (int)entry.getCompressedSize();
            }

            if(header.uncompressedSize <= 0) {
                header.uncompressedSize = (int)entry.getUncompressedSize();
            }

            header.setPassword(entry.getPassword());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            this.closeQuietly(reader);
        }

        return header;
    }

    /**
     * Re-reads only after a save has set stale or when no load has succeeded; otherwise it does
     * nothing.
     */
    public synchronized void reload() {
        if(this.stale || !this.opened) {
            this.stale = false;
            this.opened = false;
            this.loadEntries();
        }

    }

    /**
     * An unknown name makes getEntry throw, which is caught and printed, so the password is then
     * not applied.
     */
    public synchronized void setEntryPassword(String name, String value) {
        try {
            if(this.stale) {
                this.stale = false;
                this.opened = false;
                this.loadEntries();
            }

            ZipFileEntry entry = this.getEntry(name);
            if(entry != null) {
                entry.openDocument(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the new archive to path. First come local headers and data for each entry, then extra
     * copies under basePath, then the optional pending file. Central directory records follow in
     * the same order, then the end record. dataSize sums every byte before the central directory
     * and becomes its offset in the end record. The central passes replay the same sizes from zero
     * so that each record points at its own local header. Returns 0 on success, and -2 when no
     * entry carries the central signature or the archive is stale.
     */
    synchronized int writeArchive(String path) throws IOException {
        Collection values = new LinkedList();
        // The directory entries that createDirectoryEntry adds have no data of their own in the
        // archive and no central directory signature, so they are not written.
        for(Object item : this.entries.values()) {
            if(((ZipFileEntry)item).getSignature() == (int)ZipFileReader.CENSIG) {
                values.add(item);
            }
        }
        if(values.size() != 0 && !this.stale) {
            File file = new File(path);
            File parentFile = file.getParentFile();
            // Creates missing parent directories; a bare file name has no parent.
            if(parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }

            file.createNewFile();
            // 512 KiB copy buffer shared by every data copy in this save.
            byte[] buffer = new byte[524288];
            FileOutputStream fileStream = new FileOutputStream(file);
            BufferedEntryStream reader = null;
            try {
                // zipStream writes into fileStream, so closing zipStream also closes the file.
                ZipOutputStream zipStream = new ZipOutputStream(fileStream);
                ByteArrayOutputStream headerBuffer = new ByteArrayOutputStream();
                reader = this.openReader();
                ZipEntryHeader header = new ZipEntryHeader();
                long dataSize = 0L;

                for(Object item : values) {
                    ZipFileEntry entry = (ZipFileEntry)item;
                    header.reset();
                    header.offset = entry.getLocalHeaderOffset();
                    // Entries with state are re-deflated from the file at getPath and followed by
                    // a data descriptor; other entries get a rebuilt local header followed by
                    // their compressed bytes copied unchanged from the source archive.
                    if(entry.hasState()) {
                        this.copyEntry(headerBuffer, reader, header, entry, true);
                        zipStream.flushTo(headerBuffer);
                        this.appendFileData(zipStream, buffer, header, entry.getPath());
                        // Stores the CRC and sizes produced by deflating, so the central record
                        // written later describes the new data.
                        entry.setCrcAndSizes(header.crc32, header.compressedSize, header.uncompressedSize);
                        // headerBuffer still holds the local header just written, so its size is
                        // the header length used to advance offsets.
                        entry.startOffset = headerBuffer.size();
                    } else {
                        this.copyEntry(headerBuffer, reader, header, entry, false);
                        zipStream.flushTo(headerBuffer);
                        this.copyRawData(zipStream, reader, header, buffer, headerBuffer);
                        entry.startOffset = headerBuffer.size();
                    }

                    // Example: a 50-byte header and 1000 compressed bytes after a dataSize of 0
                    // give 1050, or 1066 with the descriptor.
                    long nextSize = entry.startOffset + dataSize + header.compressedSize;
                    // re-compressed entries are followed by a 16-byte data descriptor
                    dataSize = entry.hasState() ? 16L + nextSize : nextSize;
                }

                // Writes a second copy for each entry with a non-empty basePath, named basePath
                // and carrying the source archive's compressed bytes; endOffset keeps that copy's
                // header length.
                for(Object item : values) {
                    ZipFileEntry entry = (ZipFileEntry)item;
                    header.reset();
                    header.offset = entry.getLocalHeaderOffset();
                    if(!TextUtils.isEmpty(entry.basePath)) {
                        header.alternateName = entry.basePath;
                        this.copyEntryData(headerBuffer, reader, header, entry, false, true);
                        zipStream.flushTo(headerBuffer);
                        this.copyRawData(zipStream, reader, header, buffer, headerBuffer);
                        entry.endOffset = headerBuffer.size();
                        dataSize = entry.endOffset + dataSize + header.compressedSize;
                    }
                }

                ZipFileEntry pendingEntry;
                // The pending file gets a new local header, deflated data and a descriptor, plus a
                // ZipFileEntry built by hand so that a central record can be written for it;
                // general flag 8 marks the descriptor.
                if(!TextUtils.isEmpty(this.pendingEntryName)) {
                    headerBuffer.reset();
                    header.reset();
                    String entryName = this.pendingEntryName;
                    ZipEntryHeader.writeEntry(headerBuffer, entryName, header);
                    zipStream.flushTo(headerBuffer);
                    this.appendFileData(zipStream, buffer, header, this.pendingFilePath);
                    // The 16 counts the data descriptor that finishEntry writes after the deflated
                    // bytes.
                    dataSize = headerBuffer.size() + dataSize + (header.compressedSize + 16);
                    pendingEntry = new ZipFileEntry();
                    pendingEntry.setSignature((int)ZipFileReader.CENSIG);
                    pendingEntry.setFileName(entryName);
                    pendingEntry.setExtraFlags(header.compressionMethod);
                    pendingEntry.setCrc(header.crc32);
                    pendingEntry.setCompressedSize(header.compressedSize);
                    pendingEntry.setUncompressedSize(header.uncompressedSize);
                    pendingEntry.setFileNameLength(entryName.length());
                    pendingEntry.setUtf8(true);
                    pendingEntry.setGeneralFlags(8);
                    pendingEntry.setVersionMadeBy(20);
                    pendingEntry.setVersionNeeded(20);
                } else {
                    pendingEntry = null;
                }

                int centralSize = 0;
                // Replays the byte layout of the data passes, starting from zero, so each central
                // record carries its local header's position.
                long offset = 0L;

                for(Object item : values) {
                    ZipFileEntry entry = (ZipFileEntry)item;
                    int generalFlags = entry.getGeneralFlags();
                    int newFlags;
                    // Flag bit value 8 is set for re-deflated entries, which are followed by a
                    // descriptor, and cleared for copied ones, whose rebuilt local headers have
                    // none.
                    if(entry.hasState()) {
                        entry.setOffset(offset);
                        newFlags = generalFlags | 8;
                    } else {
                        newFlags = generalFlags & ~8;
                    }

                    centralSize += zipStream.writeCentralHeader(entry, offset, newFlags, headerBuffer, false);
                    // Must advance by exactly what the first data pass wrote for this entry, or
                    // every later record points at the wrong offset.
                    long nextOffset = offset + (entry.getEffectiveCompressedSize() + entry.startOffset);
                    offset = entry.hasState() ? 16L + nextOffset : nextOffset;
                }

                int entryCount = values.size();

                // Records for the basePath copies follow in the order their data was written;
                // clearing basePath means the copy is made only once.
                for(Object item : values) {
                    ZipFileEntry entry = (ZipFileEntry)item;
                    if(!TextUtils.isEmpty(entry.basePath)) {
                        centralSize += zipStream.writeCentralHeader(entry, offset, entry.getGeneralFlags() & ~8, headerBuffer, true);
                        offset += entry.getCompressedSize() + entry.endOffset;
                        ++entryCount;
                        entry.basePath = "";
                    }
                }

                if(pendingEntry != null) {
                    // offset now equals the pending entry's local header position, because its
                    // data followed all the copies.
                    centralSize += zipStream.writeCentralHeader(pendingEntry, offset, pendingEntry.getGeneralFlags(), headerBuffer, false);
                    ++entryCount;
                }

                // entryCount includes the copies and the pending entry, and dataSize is where the
                // central directory begins.
                zipStream.writeEndRecord(this.endRecord, entryCount, centralSize, dataSize);
                zipStream.close();
                // From here until a reload, further saves return -2.
                this.stale = true;
                this.pendingEntryName = "";
                this.pendingFilePath = "";
                return 0;
            } finally {
                this.closeQuietly(reader);
                fileStream.close();
            }
        } else {
            return -2;
        }
    }

    /**
     * Returns -3 after close, -1 when no entries are held, and otherwise writeArchive's result.
     */
    public int save(String path) throws IOException {
        if(this.status == 9) {
            return -3;
        } else if(this.entries.isEmpty()) {
            return -1;
        } else {
            int result = this.writeArchive(path);
            return result;
        }
    }

    /**
     * Deflates the file through zipStream, and finishEntry then fills the header's CRC and sizes
     * and appends the descriptor. A missing or empty file writes nothing and leaves the header
     * untouched.
     */
    void appendFileData(ZipOutputStream zipStream, byte[] buffer, ZipEntryHeader header, String path) throws IOException {
        long total = 0L;
        File file = new File(path);
        if(file.exists() && file.length() != 0L) {
            FileInputStream input = new FileInputStream(file);
            try {
                long length = file.length();
                // chunk never exceeds the bytes left: a 600000-byte file reads 524288, then 75712,
                // then asks for 0 and stops.
                int chunk = (int)Math.min((long)buffer.length, length);
                zipStream.beginDeflate();

                while(true) {
                    int read = input.read(buffer, 0, chunk);
                    if(read <= 0) {
                        break;
                    }

                    // Method 8 routes the bytes through the deflater and the CRC.
                    zipStream.writeData(buffer, 0, read, 8);
                    total += (long)read;
                    chunk = (int)Math.min((long)buffer.length, length - total);
                }

                zipStream.finishEntry(header);
            } finally {
                input.close();
            }
        }

    }

    /**
     * Copies the compressedSize bytes that follow the local header without change, so the CRC and
     * sizes in the rebuilt header still hold. chunk shrinks to the bytes still missing, and the
     * loop stops once a read returns 0 or less.
     */
    void copyRawData(ZipOutputStream zipStream, BufferedEntryStream reader, ZipEntryHeader header, byte[] buffer, ByteArrayOutputStream headerBuffer) throws IOException {
        reader.seekTo(header.headerEnd);
        long total = 0L;
        long length = header.compressedSize;
        int chunk = (int)Math.min((long)buffer.length, length);

        while(true) {
            int read = reader.read(buffer, 0, chunk);
            if(read <= 0) {
                return;
            }

            zipStream.writeData(buffer, 0, read, 0);
            total += (long)read;
            chunk = (int)Math.min((long)buffer.length, length - total);
        }
    }

    /**
     * Unsupported methods set status 6, and a header whose headerEnd minus offset is 4 bytes or
     * less sets status 5. Any failure while building the stream sets errorCode 1 and becomes a
     * ZipException.
     */
    private EntryInputStream openEntryStream(ZipFileEntry entry) throws ZipException, FileNotFoundException {
        ZipEntryHeader header = this.readLocalHeader(entry);
        if(!Decompressor.isSupportedMethod(header)) {
            this.setStatus(6);
            throw new ZipException("Unsupported method of compression");
        } else if(header.headerEnd - header.offset <= 4L) {
            this.setStatus(5);
            throw new ZipException("Entry " + entry.getFileName() + "open stream failed");
        } else {
            try {
                return new EntryInputStream(this, header);
            } catch (Exception e) {
                e.printStackTrace();
                this.errorCode = 1;
                throw new ZipException("failed to create ZipInputStream or" + e.getMessage());
            }
        }
    }

    /**
     * getEntry throws when the archive is not loaded or the name is missing, so both give false;
     * an empty directory gives false through its null return.
     */
    public boolean hasEntry(String name) {
        try {
            return this.getEntry(name) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns 0 when the entry map is empty; a name missing from a non-empty map throws from
     * getEntry.
     */
    public int getEntrySize(String name) throws ZipException {
        ZipFileEntry entry = this.getEntry(name);
        return entry != null?(int)entry.getUncompressedSize():0;
    }

    /**
     * A name ending in '/' that has no entry of its own counts as a directory when some entry's
     * name starts with it; that check also inserts a synthetic entry.
     */
    public boolean isDirectory(String name) {
        boolean result = false;
        ZipFileEntry entry = null;

        try {
            entry = this.getEntry(name);
        } catch (IOException e) {
            ;
        }

        if(entry != null) {
            result = entry.isDirectory();
        } else if(name.charAt(name.length() - 1) == '/') {
            result = this.createDirectoryEntry(name);
        }

        return result;
    }

    /**
     * The synthetic entry takes its sizes from the first entry with that prefix; for example,
     * "docs/" takes those of "docs/a.txt". The prefix match is case-sensitive, although the map
     * lookup is not.
     */
    private boolean createDirectoryEntry(String name) {
        Collection values = this.entries.values();
        boolean found = false;
        ZipFileEntry directory = new ZipFileEntry();
        directory.setFileName(name);
        Iterator iterator = values.iterator();

        while(iterator.hasNext()) {
            ZipFileEntry entry = (ZipFileEntry)iterator.next();
            if(entry != null && entry.getFileName().startsWith(name)) {
                directory.setCompressedSize(entry.getCompressedSize());
                directory.setDirectory(true);
                directory.setUncompressedSize(entry.getUncompressedSize());
                found = true;
                break;
            }
        }

        if(found) {
            this.entries.put(name, directory);
        }

        return found;
    }

    /**
     * Each call opens a new reader; closing the returned stream removes it from the archive's
     * queue.
     */
    public InputStream getInputStream(String name) throws ZipException, FileNotFoundException {
        ZipFileEntry entry = this.getEntry(name);
        return this.openEntryStream(entry);
    }

    /**
     * Called by EntryInputStream.close for an encrypted entry read to its end without errors.
     */
    public void markCrcError() {
        this.errorCode = 2;
    }

    /**
     * Setting 1 also sets errorCode to 1 unless the current status is 7; 11 is ignored while the
     * status is 1 or 2; every other value is stored as given.
     */
    public void setStatus(int newStatus) {
        if(this.status != 7 && newStatus == 1) {
            this.errorCode = 1;
        } else if(newStatus == 11 && (this.status == 1 || this.status == 2)) {
            return;
        }

        this.status = newStatus;
    }

    /**
     * kind 1 returns errorCode, and any other kind returns status.
     */
    public int getStatus(int kind) {
        int result = this.status;
        if(kind == 1) {
            result = this.errorCode;
        } else if(kind == 0) {
            result = this.status;
        }

        return result;
    }

    private void applyPassword(ZipFileEntry entry) {
        // An empty archive password leaves the entry's own password untouched.
        if(entry != null && !this.password.equals("")) {
            entry.setPassword(this.password.toCharArray());
        }

    }

    /**
     * Throws when no load has succeeded, or when the map is non-empty and lacks the name; returns
     * null only when the map is empty. A found entry has the archive password applied before it is
     * returned.
     */
    public ZipFileEntry getEntry(String name) throws ZipException {
        if(!this.opened) {
            throw new ZipException("Entry " + name + " open failed");
        } else {
            if(!this.entries.isEmpty()) {
                ZipFileEntry entry = (ZipFileEntry)this.entries.get(name);
                if(entry != null) {
                    this.applyPassword(entry);
                    return entry;
                }

                if(this.opened) {
                    throw new ZipException("Entry " + name + " is not found");
                }
            }

            return null;
        }
    }
}
