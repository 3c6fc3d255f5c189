package com.quaviza.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.quaviza.font.ByteOrderReader;

/**
 * A device-independent bitmap as metafiles embed it: a BITMAPCOREHEADER or BITMAPINFOHEADER (or a
 * longer version of it), the colour table and the pixel bits, read in one piece.
 */
public class BitmapData {

	private int headerSize;
	private int width;
	private int height;
	private int bitCount;
	private int compression;
	private byte[] header;
	private byte[] colors;
	private byte[] bits;

	/**
	 * Reads header, colour table and bits from r. The size of the bits comes from the header: the
	 * row stride times the height for uncompressed bitmaps, biSizeImage otherwise.
	 */
	public BitmapData(ByteOrderReader r) throws IOException {
		headerSize = r.readInt();
		if (headerSize < 12)
			throw new IOException("Invalid bitmap header size: " + headerSize);
		header = r.readBytes(headerSize - 4);
		ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
		int colorCount;
		int entrySize;
		int sizeImage = 0;
		if (headerSize == 12) {
			width = h.getShort(0) & 0xFFFF;
			height = h.getShort(2);
			bitCount = h.getShort(6) & 0xFFFF;
			colorCount = bitCount <= 8 ? 1 << bitCount : 0;
			entrySize = 3;
		}
		else {
			width = h.getInt(0);
			height = h.getInt(4);
			bitCount = h.getShort(10) & 0xFFFF;
			compression = h.getInt(12);
			sizeImage = h.getInt(16);
			int colorsUsed = h.getInt(28);
			colorCount = colorsUsed != 0 ? colorsUsed : (bitCount <= 8 ? 1 << bitCount : 0);
			entrySize = 4;
			// BI_BITFIELDS and BI_ALPHABITFIELDS put their masks after a 40-byte header
			if (headerSize == 40 && compression == 3)
				colorCount += 3;
			else if (headerSize == 40 && compression == 6)
				colorCount += 4;
		}
		colors = r.readBytes(colorCount * entrySize);
		int bitsSize = sizeImage;
		if (compression == 0 || compression == 3 || compression == 6 || bitsSize == 0)
			bitsSize = ((width * bitCount + 31) / 32) * 4 * Math.abs(height);
		bits = r.readBytes(bitsSize);
	}

	/**
	 * Decodes the pixels: JPEG and PNG bits (compression 4 and 5) as they are, every other kind
	 * as a BMP file made of a file header and this bitmap. Null when the bits don't decode.
	 */
	public Bitmap getBitmap() {
		if (compression == 4 || compression == 5)
			return BitmapFactory.decodeByteArray(bits, 0, bits.length);
		int offset = 14 + headerSize + colors.length;
		ByteBuffer file = ByteBuffer.allocate(offset + bits.length).order(ByteOrder.LITTLE_ENDIAN);
		file.put((byte) 'B').put((byte) 'M').putInt(offset + bits.length).putInt(0).putInt(offset);
		file.putInt(headerSize).put(header).put(colors).put(bits);
		return BitmapFactory.decodeByteArray(file.array(), 0, file.capacity());
	}

	@Override
	public String toString() {
		return "BitmapData width: " + width + " height: " + height + " bitCount: " + bitCount
				+ " compression: " + compression;
	}
}
