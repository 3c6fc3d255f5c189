/*
 * Builds the 22-byte placeable header that WmfPicture puts before the inflated WMF records. The
 * caller sets the bounds, unitsPerInch defaults to 72, and write computes the checksum and emits
 * every field little-endian.
 */
package org.apache.poi.hslf.a;

import org.apache.poi.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class WmfPlaceableHeader {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int unitsPerInch;
    public int checksum;
    final WmfPicture picture;

    public WmfPlaceableHeader(WmfPicture picture) {
        this.picture = picture;
        unitsPerInch = 72;
    }

    // XOR checksum over the header words
    public int computeChecksum() {
        // The handle and reserved fields are written as zero, so leaving them out of the XOR
        // changes nothing.
        int value = 0xFFFF5711;
        value ^= left;
        value ^= top;
        value ^= right;
        value ^= bottom;
        value ^= unitsPerInch;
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
        // Bounds and units are truncated to 16 bits, so 70000 would be written as 4464.
        LittleEndian.putShort(data, start, (short) this.unitsPerInch);
        start += 2;
        LittleEndian.putInt(data, start, 0);
        start += 4;

        // Recomputed at each write, so any field changed since the last write is reflected.
        this.checksum = computeChecksum();
        LittleEndian.putShort(data, start, (short) this.checksum);

        out.write(data);
    }
}
