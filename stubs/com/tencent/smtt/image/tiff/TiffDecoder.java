package com.tencent.smtt.image.tiff;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the host app's TIFF decoder class, which the plug-in's com.quaviza.tiff.TiffDecoder
 * loads by name through the host's class loader and calls by reflection. The host decodes in native
 * code; this stand-in decodes with the JDK's own javax.imageio TIFF reader and keeps each open
 * image under a handle.
 */
public class TiffDecoder {

	private static final Map<Long, BufferedImage> images = new HashMap<>();
	private static long nextHandle = 1;

	public static boolean loadLibraryIfNeed() {
		return true;
	}

	/**
	 * Returns a handle for the decoded file, 0 when it can't be read as an image.
	 */
	public static synchronized long nativeTiffOpen(String path) {
		try {
			BufferedImage image = ImageIO.read(new File(path));
			if (image == null)
				return 0;
			long handle = nextHandle++;
			images.put(handle, image);
			return handle;
		} catch (Exception e) {
			return 0;
		}
	}

	public static synchronized int nativeTiffGetWidth(long handle) {
		BufferedImage image = images.get(handle);
		return image == null ? 0 : image.getWidth();
	}

	public static synchronized int nativeTiffGetHeight(long handle) {
		BufferedImage image = images.get(handle);
		return image == null ? 0 : image.getHeight();
	}

	/**
	 * Copies the pixels of the source rectangle (left, top, right, bottom) into bitmap, taking
	 * every sampleSize-th pixel in each direction (1 when sampleSize is below 1). Returns 0, or -1
	 * when the handle is not open.
	 */
	public static synchronized int nativeTiffGetBytes(long handle, Bitmap bitmap, int sampleSize,
			int left, int top, int right, int bottom) {
		BufferedImage image = images.get(handle);
		if (image == null)
			return -1;
		int step = Math.max(1, sampleSize);
		int width = Math.min(bitmap.getWidth(), (right - left + step - 1) / step);
		int height = Math.min(bitmap.getHeight(), (bottom - top + step - 1) / step);
		int[] row = new int[width];
		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x)
				row[x] = image.getRGB(left + x * step, top + y * step);
			bitmap.setPixels(row, 0, width, 0, y, width, 1);
		}
		return 0;
	}

	public static synchronized void nativeTiffClose(long handle) {
		images.remove(handle);
	}
}
