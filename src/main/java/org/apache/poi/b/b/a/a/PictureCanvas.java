package org.apache.poi.b.b.a.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * The surface a picture is painted on: a canvas.
 */
public class PictureCanvas {
	private final Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public PictureCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Draws the bitmap under the matrix.
	 */
	public void drawBitmap(Bitmap bitmap, Matrix matrix) {
		canvas.drawBitmap(bitmap, matrix, paint);
	}
}
