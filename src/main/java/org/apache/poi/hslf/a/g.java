package org.apache.poi.hslf.a;

import org.apache.poi.e.i;

public class g {
    public int Gf;
    public org.apache.poi.b.a.a.IntRect Gg;
    public org.apache.poi.b.a.a.IntSize Gh;
    public int Gi;
    public int uT;
    public int filter = 0xfe;

    // reads the 34-byte header: size, bounds, extent, flags, compression and filter
    public void t(byte[] source, int start) {
        Gf = i.y(source, start);
        start += 4;
        int left = i.y(source, start);
        start += 4;
        int top = i.y(source, start);
        start += 4;
        int right = i.y(source, start);
        start += 4;
        int bottom = i.y(source, start);
        start += 4;
        Gg = new org.apache.poi.b.a.a.IntRect(left, top, right - left, bottom - top);
        int width = i.y(source, start);
        start += 4;
        int height = i.y(source, start);
        start += 4;
        Gh = new org.apache.poi.b.a.a.IntSize(width, height);
        Gi = i.y(source, start);
        start += 4;
        uT = i.C(source, start);
        start += 1;
        filter = i.C(source, start);
        start += 1;

    }

    public int getSize() {
        return 34;
    }
}
