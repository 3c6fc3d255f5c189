package org.apache.poi.b.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quaviza.shape.ImageRenderer;

import org.apache.poi.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a bitmap image (PNG, JPEG, GIF, BMP).
 */
public final class BitmapDecoder {
	private BitmapDecoder() {
	}

	/**
	 * Decodes the stream; with a positive width and height a large image is subsampled towards
	 * that size, with -1 it is decoded at its natural size. Null when the data is no image.
	 */
	public static Bitmap decode(InputStream in, int width, int height) throws IOException {
		byte[] data = IOUtils.toByteArray(in);
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = ImageRenderer.calculateSampleSize(options, width, height);
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
