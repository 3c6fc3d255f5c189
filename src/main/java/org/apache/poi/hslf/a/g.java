package org.apache.poi.hslf.a;

import org.apache.poi.util.LittleEndian;

public class g {
    public int Gf;
    public org.apache.poi.b.a.a.IntRect Gg;
    public org.apache.poi.b.a.a.IntSize Gh;
    public int Gi;
    public int uT;
    public int filter = 0xfe;

    // reads the 34-byte header: size, bounds, extent, flags, compression and filter
    public void t(byte[] source, int start) {
        Gf = LittleEndian.getInt(source, start);
        start += 4;
        int left = LittleEndian.getInt(source, start);
        start += 4;
        int top = LittleEndian.getInt(source, start);
        start += 4;
        int right = LittleEndian.getInt(source, start);
        start += 4;
        int bottom = LittleEndian.getInt(source, start);
        start += 4;
        Gg = new org.apache.poi.b.a.a.IntRect(left, top, right - left, bottom - top);
        int width = LittleEndian.getInt(source, start);
        start += 4;
        int height = LittleEndian.getInt(source, start);
        start += 4;
        Gh = new org.apache.poi.b.a.a.IntSize(width, height);
        Gi = LittleEndian.getInt(source, start);
        start += 4;
        uT = LittleEndian.getUByte(source, start);
        start += 1;
        filter = LittleEndian.getUByte(source, start);
        start += 1;

    }

    public int getSize() {
        return 34;
    }
}
