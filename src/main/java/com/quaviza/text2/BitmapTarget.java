/*
 * Exposes an Android Bitmap and accepts a width and height.
 */
package com.quaviza.text2;

import android.graphics.Bitmap;

public interface BitmapTarget {
	public Bitmap getBitmap();
	public void setWidth(int w);
	public void setHeight(int h);
}
