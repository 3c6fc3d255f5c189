/*
 * Base fill effect whose draw, clip, bounds and paint hooks do nothing or return null, so
 * subclasses such as ImageRenderer do the real drawing. It also provides a color filter for fill
 * effects and three per-pixel helpers. Each helper copies all pixels into an int array, rewrites
 * them and builds a new ARGB_8888 bitmap. The helpers check cancelled on every pixel and return
 * null once it is set, so callers must test the result.
 */
package com.quaviza.shape;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;

public class Effect {
	/**
	 * When true, PageElement.findFill returns the parent's fill instead of this one.
	 */
	public boolean passThrough = false;
	/**
	 * Volatile, so a set made on another thread reaches the running pixel loops.
	 */
	public volatile boolean cancelled = false;

	public Paint createPaint(RectF bounds, int fillEffect,
			ColorMatrixColorFilter colorFilter) {
		return null;
	}

	public void updateBounds(RectF bounds) {
	}

	public void applyClip(RectF r, Path mask, int fillEffect) {
	}

	public void draw(FilterCanvas fc, RectF r) {
	}

	public void draw(FilterCanvas fc, RectF r, Path clip) {
	}

	public void draw(FilterCanvas fc, RectF r, Path clip, int fillEffect) {
	}

	/**
	 * Matrix rows are R, G, B and A, each ending in an offset; every color channel is scaled by
	 * amount and then shifted by offset. Normal or no fill without a canvas filter returns null.
	 */
	public ColorFilter createColorFilter(int fillEffect,
			ColorMatrixColorFilter colorFilter) {
		ColorFilter cf = null;
		if ((fillEffect == PathShape.FILL_NONE || fillEffect == PathShape.FILL_NORMAL)
				&& colorFilter == null) {
			return cf;
		}

		float amount = 0.6f;
		float offset = 255f;

		// Darken keeps 60% (255 becomes 153) and darken-less keeps 80%. Lighten keeps 60% and adds
		// 102, so 0 becomes 102. Lighten-less adds 255 to a zero scale, which turns every channel
		// white. Any other value gives the identity.
		if (fillEffect == PathShape.FILL_DARKEN) {
			offset = 0f;
		} else if (fillEffect == PathShape.FILL_DARKEN_LESS) {
			amount = 0.8f;
			offset = 0f;
		} else if (fillEffect == PathShape.FILL_LIGHTEN) {
			offset = Math.round(255 * (1f - 0.6f));
		} else if (fillEffect == PathShape.FILL_LIGHTEN_LESS) {
			amount = 0f;
		} else {
			amount = 1f;
			offset = 0f;
		}

		ColorMatrix cm = new ColorMatrix(new float[] { amount, 0f, 0f, 0f,
				offset, 0f, amount, 0f, 0f, offset, 0f, 0f, amount, 0f, offset,
				0f, 0f, 0f, 1f, 0f });

		// postConcat applies the halving matrix after cm, so 0 maps to 128 and 255 maps to 255
		// after clamping.
		if (colorFilter != null) {
			ColorMatrix changeSkewMatrix = new ColorMatrix(new float[] { 0.5f,
					0f, 0f, 0f, 128f, 0f, .5f, 0f, 0f, 128f, 0f, 0f, .5f, 0f,
					128f, 0f, 0f, 0f, 1f, 0f });
			cm.postConcat(changeSkewMatrix);
		}

		cf = new ColorMatrixColorFilter(cm);

		return cf;

	}

	/**
	 * Sets each pixel to black or white and keeps its alpha. threshold / 1000 is read as a
	 * percent: 50000 gives 0.5, so a pixel whose weighted RGB sum over 255 is above 0.5 turns
	 * white. With values below 1000 only pure black pixels stay black. The input is not recycled.
	 */
	protected Bitmap threshold(Bitmap b, int threshold) {
		int redBucket = 0;
		int greenBucket = 0;
		int blueBucket = 0;

		int width = b.getWidth();
		int height = b.getHeight();
		int[] pixels = new int[width * height];
		int thsh = threshold / 1000;
		int pixel = 0;
		b.getPixels(pixels, 0, width, 0, 0, width, height);

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if( this.cancelled ) return null;
				pixel = pixels[i * width + j];
				redBucket = Color.red(pixel);
				greenBucket = Color.green(pixel);
				blueBucket = Color.blue(pixel);

				if ((((0.2126 * redBucket) + (0.7152 * greenBucket) + (0.0722 * blueBucket)) / 255) > (thsh / (double) 100)) {
					pixels[i * width + j] = Color.argb(Color.alpha(pixel), 255,
							255, 255);
				} else {
					pixels[i * width + j] = Color.argb(Color.alpha(pixel), 0, 0,
							0);
				}
			}
		}

		return Bitmap.createBitmap(pixels, width, height,
				Bitmap.Config.ARGB_8888);

	}

	/**
	 * Replaces pixels that are within 10 of keyColor on all four channels with replaceColor, alpha
	 * included. For example, key 0xFF808080 catches 0xFF8A8080 but not 0xFF8B8080. On success the
	 * input is recycled.
	 */
	protected Bitmap replaceColor(Bitmap b, int keyColor, int replaceColor) {
		int width = b.getWidth();
		int height = b.getHeight();
		int[] pixels = new int[width * height];

		int redBucket = 0;
		int greenBucket = 0;
		int blueBucket = 0;
		int alphaBucket = 0;
		int alpha = Color.alpha(keyColor);
		int red = Color.red(keyColor);
		int green = Color.green(keyColor);
		int blue = Color.blue(keyColor);

		int pixel = 0;

		b.getPixels(pixels, 0, width, 0, 0, width, height);

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if( this.cancelled ) return null;
				pixel = pixels[i * width + j];

				alphaBucket = Color.alpha(pixel);
				redBucket = Color.red(pixel);
				greenBucket = Color.green(pixel);
				blueBucket = Color.blue(pixel);

				if (Math.abs(alpha - alphaBucket) < 11
						&& Math.abs(red - redBucket) < 11
						&& Math.abs(green - greenBucket) < 11
						&& Math.abs(blue - blueBucket) < 11) {
					pixels[i * width + j] = replaceColor;
				} else
					pixels[i * width + j] = pixel;
			}
		}
		b.recycle();
		return Bitmap.createBitmap(pixels, width, height,
				Bitmap.Config.ARGB_8888);

	}

	protected Bitmap duotone(Bitmap b, int darkClr, int lightClr) {
		int alpha = 0;
		int redBucket = 0;
		int greenBucket = 0;
		int blueBucket = 0;
		int color = 0;
		int pixel = 0;
		int palette[] = new int[256];
		int red = (darkClr >> 16) & 0xFF;
		int blue = darkClr & 0xFF;
		int green = (darkClr >> 8) & 0xFF;

		int redOffset = (lightClr >> 16) & 0xFF;
		int blueOffset = lightClr & 0xFF;
		int greenOffset = (lightClr >> 8) & 0xFF;

		// Index 0 is pure darkClr and 128 is the midpoint, while 255 still keeps 1/256 of darkClr.
		// The mask drops alpha so the source alpha can be OR'd back in.
		for (int i = 0; i < 256; i++) {

			float percent = ((float) (256 - i) / (float) 256);
			palette[i] = Color.rgb((int) (red * percent + (redOffset * (1 - percent))), (int) (green * percent + (greenOffset * (1 - percent))), (int) (blue
					* percent + (blueOffset * (1 - percent)))) & 0x00FFFFFF;
		}

		int width = b.getWidth();
		int height = b.getHeight();
		int[] dst = new int[width * height];

		try {
			int[] pixels = new int[width * height];
			b.getPixels(pixels, 0, width, 0, 0, width, height);

			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					if( this.cancelled ) 
						return null;
					pixel = pixels[i * width + j];
					alpha = (pixel >> 24) & 0xFF;
					redBucket = (pixel >> 16) & 0xFF;
					greenBucket = (pixel >> 8) & 0xFF;
					blueBucket = (pixel) & 0xFF;

					// weighted luminance used as palette index
					color = (77 * redBucket + 151 * greenBucket + 28 * blueBucket) >> 8;
					// The weights sum to 256, so the shift keeps the index within 0..255.
					dst[i * width + j] = palette[color] | (alpha << 24);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
		b.recycle();
		return Bitmap.createBitmap(dst, width, height,
				Bitmap.Config.ARGB_8888);

	}
}
