package org.apache.poi.hslf.a;

import org.apache.poi.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class l {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int Gl;
    public int Gm;
    final k Gn;

    public l(k wmfpict) {
        Gn = wmfpict;
        Gl = 72;
    }

    // XOR checksum over the header words
    public int ph() {
        int value = 0xFFFF5711;
        value ^= left;
        value ^= top;
        value ^= right;
        value ^= bottom;
        value ^= Gl;
        return value;
    }

    // writes the 22-byte header: key, handle, bounds, units per inch, reserved, checksum
    public void write(OutputStream out) throws IOException {
        byte[] data = new byte[22];

        int start = 0;
        LittleEndian.putInt(data, start, -1698247209);
        start += 4;
        LittleEndian.putShort(data, start, (short) 0);
        start += 2;
        LittleEndian.putShort(data, start, (short) this.left);
        start += 2;
        LittleEndian.putShort(data, start, (short) this.top);
        start += 2;
        LittleEndian.putShort(data, start, (short) this.right);
        start += 2;
        LittleEndian.putShort(data, start, (short) this.bottom);
        start += 2;
        LittleEndian.putShort(data, start, (short) this.Gl);
        start += 2;
        LittleEndian.putInt(data, start, 0);
        start += 4;

        this.Gm = ph();
        LittleEndian.putShort(data, start, (short) this.Gm);

        out.write(data);
    }
}
