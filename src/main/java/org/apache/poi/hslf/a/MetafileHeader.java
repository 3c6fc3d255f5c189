/*
 * Parses the fixed 34-byte, little-endian header that precedes deflated metafile data into public
 * fields.
 */
package org.apache.poi.hslf.a;

import org.apache.poi.util.LittleEndian;

public class MetafileHeader {
    public int wmfSize;
    public org.apache.poi.b.a.a.IntRect bounds;
    public org.apache.poi.b.a.a.IntSize size;
    public int zipSize;
    public int compression;
    public int filter = 0xfe;

    // reads the 34-byte header: size, bounds, extent, flags, compression and filter
    public void read(byte[] source, int start) {
        // source must hold 34 bytes from start: eight ints take 32 of them and two unsigned bytes
        // the rest.
        wmfSize = LittleEndian.getInt(source, start);
        start += 4;
        int left = LittleEndian.getInt(source, start);
        start += 4;
        int top = LittleEndian.getInt(source, start);
        start += 4;
        int right = LittleEndian.getInt(source, start);
        start += 4;
        int bottom = LittleEndian.getInt(source, start);
        start += 4;
        // Bounds become origin plus size, so left 10 and right 110 give width 100. WmfPicture adds
        // the two back to recover right.
        bounds = new org.apache.poi.b.a.a.IntRect(left, top, right - left, bottom - top);
        int width = LittleEndian.getInt(source, start);
        start += 4;
        int height = LittleEndian.getInt(source, start);
        start += 4;
        size = new org.apache.poi.b.a.a.IntSize(width, height);
        zipSize = LittleEndian.getInt(source, start);
        start += 4;
        compression = LittleEndian.getUByte(source, start);
        start += 1;
        filter = LittleEndian.getUByte(source, start);
        start += 1;

    }

    /**
     * Fixed, matching the 32 + 1 + 1 bytes read. Callers skip this much past the header's start.
     */
    public int getSize() {
        return 34;
    }
}
