/*
 * Represents one archive entry, filled by ZipFileReader either from a central directory record or
 * from a local file header. The raw header values live in private fields. An optional EntryState,
 * created by openDocument for an existing non-empty local file, overrides the CRC and sizes in the
 * getEffective getters. setFileName strips '..' segments and leading separators before storing a
 * name, and getLastModifiedTime decodes the stored MS-DOS date and time.
 */
package com.tencent.archiver.zip;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ZipFileEntry {

    private int signature; // hexadecimal, 50 4B 01 02 (中央目录文件头)
    private int versionMadeBy;
    private int versionNeeded;
    private int generalFlags;
    private int dosTime;
    private int dosDate;
    private long crc; // Uint 32
    private long compressedSize; // Uint 32
    private long uncompressedSize; // Uint 32
    private int fileNameLength;
    private int extraFieldLength;
    private int commentLength;
    private int diskNumberStart;
    private long localHeaderOffset; // Uint 32

    private String fileName = "";
    public boolean selected = false;

    // 文件区
    public long startOffset = 0;
    public long endOffset = 0;


    private byte[] extraField = null;

    private String comment;

    private boolean directory;

    private boolean encrypted;
    private char[] password;
    private boolean dataDescriptor;
    private boolean utf8;
    private int extraFlags;

    /**
     * Stays null until openDocument sees an existing non-empty file; once present, the
     * getEffective getters read their values from it.
     */
    EntryState state = null;

    //路径
    String basePath = "";

    //for encryption
    private int encryptionMethod = -1;

    //构造方法
    public ZipFileEntry() {
    }

    /**
     * Does nothing for a missing or empty file. Otherwise it records the path in a new or reused
     * EntryState, replaces the comment with a fixed prefix plus the current timestamp, and sets
     * commentLength to the comment's char count.
     */
    public void openDocument(String path) {
        File f = new File(path);
        if (f.exists() && f.length() != 0) {
            if (state == null) {
                state = new EntryState(this);
                state.path = path;
            } else if (state != null) {

                state.path = path;
            }
            this.comment = "quaviza office 2.0:" + formatTimestamp();
            this.commentLength = this.comment.length();
        }
    }

    static String formatTimestamp() {
        Date date = new Date();
        // Formats in the default time zone, giving 14 digits from year down to second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(date);
    }

    public boolean hasState() {
        return state != null;
    }

    /**
     * Does nothing without a state. Otherwise it also resets the offset to -1, so setOffset must
     * be called after it.
     */
    public void setCrcAndSizes(long crc, long compressedSize, long uncompressedSize) {
        if (state != null) {
            state.crc = crc;
            state.compressedSize = compressedSize;
            state.uncompressedSize = uncompressedSize;
            state.offset = -1;
        }
    }

    public void setOffset(long offset) {
        if (state != null) {
            state.offset = offset;
        }
    }

    public String getPath() {
        if (state != null) {
            return state.path;
        } else {
            return "";
        }

    }


    public long getEffectiveCompressedSize() {
        if (state != null)
            return state.compressedSize;
        else
            return compressedSize;
    }

    /**
     * Masked to the low 32 bits, so a CRC stored sign-extended from an int reads back as its
     * unsigned value.
     */
    public long getEffectiveCrc() {
        if (state != null)
            return state.crc & 0xFFFFFFFFL;
        else
            return crc & 0xFFFFFFFFL;
    }


    public long getEffectiveUncompressedSize() {
        if (state != null)
            return state.uncompressedSize;
        else
            return uncompressedSize;
    }

    public int getSignature() {
        return signature;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public int getVersionMadeBy() {
        return versionMadeBy;
    }

    public void setVersionMadeBy(int versionMadeBy) {
        this.versionMadeBy = versionMadeBy;
    }

    public int getVersionNeeded() {
        return versionNeeded;
    }

    public void setVersionNeeded(int versionNeeded) {
        this.versionNeeded = versionNeeded;
    }

    public void setGeneralFlags(int flags) {
        generalFlags = flags;
    }

    public int getGeneralFlags() {
        return generalFlags;
    }

    public int getExtraFlags() {
        return extraFlags;
    }

    public void setExtraFlags(int extraFlags) {
        this.extraFlags = extraFlags;
    }

    public long getLastModifiedTime() {
        final int time = dosTime;
        final int date = dosDate;
        if (time != -1) {
            // MS-DOS time starts in 1980.
            final GregorianCalendar cal = new GregorianCalendar();
            cal.set(Calendar.MILLISECOND, 0);
            // Date bits: the year offset starts at bit 9 (7 bits), the month at bit 5 (4 bits,
            // 1-based, hence -1 for Calendar), and the day is in the low 5 bits. Time bits: the
            // hour starts at bit 11, the minute at bit 5, and seconds are stored halved. For
            // example, time 25546 = 12<<11 | 30<<5 | 10 gives 12:30:20 in the default time zone.
            cal.set((((date >> 9) & 127) + 1980),
                    (((date >> 5) & 15) - 1),
                    (date & 31),
                    ((time >> 11) & 31),
                    ((time >> 5) & 63),
                    ((time & 31) << 1));

            return cal.getTime().getTime();
        }
        // Return 0 for invalid timestamp.
        return 0;
    }

    public void setDosTime(int time) {
        this.dosTime = time;
    }

    public void setDosDate(int date) {
        this.dosDate = date;
    }

    public long getCrc() {
        return crc & 0xFFFFFFFFL;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public long getCompressedSize() {
        return compressedSize;
    }

    public void setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
    }

    public long getUncompressedSize() {
        return uncompressedSize;
    }

    public void setUncompressedSize(long uncompressedSize) {
        this.uncompressedSize = uncompressedSize;
    }

    public int getFileNameLength() {
        return fileNameLength;
    }

    public void setFileNameLength(int fileNameLength) {
        this.fileNameLength = fileNameLength;
    }

    public void setExtraFieldLength(int extraFieldLength) {
        this.extraFieldLength = extraFieldLength;
    }

    public int getCommentLength() {
        return commentLength;
    }

    public void setCommentLength(int commentLength) {
        this.commentLength = commentLength;
    }

    public int getDiskNumberStart() {
        return diskNumberStart;
    }

    public void setDiskNumberStart(int time) {
        this.diskNumberStart = time;
    }

    public long getLocalHeaderOffset() {
        return localHeaderOffset;
    }

    public void setLocalHeaderOffset(long offset) {
        this.localHeaderOffset = offset;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        // Drop ".." segments and leading separators from the path.
        if (fileName != null && (fileName.indexOf("..") >= 0
                || fileName.startsWith("/") || fileName.startsWith("\\"))) {
            // Splits on either separator, skips empty and '..' segments and joins the rest with
            // File.separator. For example, '/a/../b.txt' keeps 'a' and 'b.txt' and yields
            // 'a/b.txt' on a '/' platform. A segment that merely contains '..', such as 'a..b', is
            // kept, but its separators are still normalized.
            String[] names = fileName.split("[/\\\\]");
            this.fileName = "";
            for (int i = 0; i < names.length; i++) {
                if (!TextUtils.isEmpty(names[i]) && !names[i].equalsIgnoreCase("..")) {
                    this.fileName = this.fileName + names[i];
                    // The separator is added by position, not by what follows, so a skipped last
                    // segment leaves a trailing separator: 'a/..' becomes 'a/'.
                    if (i < names.length - 1) {
                        this.fileName = this.fileName + File.separator;
                    }
                }
            }
        } else {
            // Names without '..' or a leading separator are stored unchanged, null included.
            this.fileName = fileName;
        }
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public char[] getPassword() {
        return password;
    }

    public void setPassword(char[] password) {
        this.password = password;
    }

    public void setDataDescriptor(boolean dataDescriptor) {
        this.dataDescriptor = dataDescriptor;
    }

    public boolean isUtf8() {
        return utf8;
    }

    public void setUtf8(boolean utf8) {
        this.utf8 = utf8;
    }
}
