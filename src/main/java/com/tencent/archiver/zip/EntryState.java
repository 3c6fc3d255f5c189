/*
 * Mutable per-entry record of a local path, CRC, sizes and an offset that stays -1 until set, tied
 * to its owning ZipFileEntry.
 */
package com.tencent.archiver.zip;

class EntryState {

    EntryState(ZipFileEntry owner) {
        this.owner = owner;
        this.path = "";
        crc = 0;
        compressedSize = 0;
        uncompressedSize = 0;
        offset = -1;
    }

    public String path;
    public long crc;

    public long compressedSize;
    public long uncompressedSize;
    public long offset;

    final ZipFileEntry owner;

}
