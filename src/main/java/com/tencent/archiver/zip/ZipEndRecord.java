/*
 * Plain holder for the end of central directory record. ZipFileReader.readCentralDirectory fills
 * it field by field in the order the record stores them. Only the disk number, total entries and
 * central directory offset are read back, to locate and walk the central directory. The comment
 * text is skipped in the stream and never stored, so the comment field stays null.
 */
package com.tencent.archiver.zip;

/**
 * 压缩文件尾部的中央目录结束记录
 */
public class ZipEndRecord {

    //4字节，标识此结构开始的，为0x06054b50
    private long signature;

    //这个压缩文件占的数据盘标号，2字节
    private int diskNumber;

    //central directory数据开始的那一盘，2字节
    private int diskWithCentralDir;

    //操作中那一盘任然有的items
    private int entriesOnDisk;

    //central directory中items的总数，2字节
    private int totalEntries;

    //central directory的大小，4字节
    private int centralDirSize;

    //以字节为单位的相对于archive的开始的central directory的偏移位置，4字节
    private long centralDirOffset;

    //zip文件注释长度，2字节
    private int commentLength;

    //zip文件注释字段
    private String comment;

    public ZipEndRecord() {
    }

    public long getSignature() {
        return signature;
    }

    /**
     * The reader stores the constant after matching it rather than reading it again.
     */
    public void setSignature(long signature) {
        this.signature = signature;
    }

    /**
     * A value above 0 makes the reader reject the archive as split.
     */
    public int getDiskNumber() {
        return diskNumber;
    }

    public void setDiskNumber(int diskNumber) {
        this.diskNumber = diskNumber;
    }

    public int getDiskWithCentralDir() {
        return diskWithCentralDir;
    }

    public void setDiskWithCentralDir(int diskWithCentralDir) {
        this.diskWithCentralDir = diskWithCentralDir;
    }

    public void setEntriesOnDisk(int entriesOnDisk) {
        this.entriesOnDisk = entriesOnDisk;
    }

    /**
     * The reader decodes exactly this many central directory records.
     */
    public int getTotalEntries() {
        return totalEntries;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }

    public void setCentralDirSize(int centralDirSize) {
        this.centralDirSize = centralDirSize;
    }

    /**
     * The reader seeks here to start walking the central directory.
     */
    public long getCentralDirOffset() {
        return centralDirOffset;
    }

    public void setCentralDirOffset(long centralDirOffset) {
        this.centralDirOffset = centralDirOffset;
    }

    public void setCommentLength(int commentLength) {
        this.commentLength = commentLength;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
