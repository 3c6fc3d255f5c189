package com.PPTReader;

/**
 * A bitmap picture of a binary deck (PNG, JPEG) that BitmapFactory decodes.
 */
final class BitmapPicture extends org.apache.poi.hslf.a.RasterPicture {
	private final int type;

	BitmapPicture(int type) {
		this.type = type;
	}

	@Override
	public int getType() {
		return type;
	}
}
