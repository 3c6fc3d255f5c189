package org.apache.poi.hslf.c;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.apache.poi.hslf.usermodel.HSLFPictureData;

/**
 * A picture of a binary deck: the record data of an HSLF picture, which a subclass turns into a
 * bitmap for its format.
 */
public abstract class SlidePicture {
	private HSLFPictureData data;

	/**
	 * Binds the picture that HSLF read from the deck's Pictures stream.
	 */
	public void setPictureData(HSLFPictureData data) {
		this.data = data;
	}

	/**
	 * The picture's record data without its 8-byte record header: UID, format header, image bytes.
	 */
	public byte[] getRawData() {
		return data.getRawData();
	}

	/**
	 * The picture's UID as hex digits, which names the picture, e.g. in a temporary file.
	 */
	public byte[] getUidHex() {
		StringBuilder hex = new StringBuilder();
		for (byte b : data.getUID())
			hex.append(String.format("%02x", b & 0xFF));
		return hex.toString().getBytes();
	}

	/**
	 * The picture's format, as the deck numbers it (2 EMF, 3 WMF, 5 JPEG, 6 PNG, 17 TIFF ...).
	 */
	public abstract int getType();

	/**
	 * The picture drawn at the size of the rectangle (at its natural size when null).
	 */
	public abstract Bitmap renderInRect(RectF bitmaprectf);

	/**
	 * The picture drawn at a size; -1 for its natural size.
	 */
	public abstract Bitmap renderAtSize(float width, float height);

	public abstract void destroy();
}
