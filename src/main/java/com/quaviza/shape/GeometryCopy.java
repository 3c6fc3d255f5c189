/*
 * Transform whose copyFrom takes position, translation, size, flips, rotation, pivot and scale
 * from another transform, and whose drawing is that of Transform.
 */
package com.quaviza.shape;

import android.graphics.Canvas;

public class GeometryCopy extends Transform {
	
	@Override
	public void copyFrom(Transform src) {
		x = src.x;
		y = src.y;
		translateX = src.translateX;
		translateY = src.translateY;
		height = src.height;
		width = src.width;
		flipX = src.flipX;
		flipY = src.flipY;
		rotation = src.rotation;
		pivotX = src.pivotX;
		pivotY = src.pivotY;
		scaleX = src.scaleX;
		scaleY = src.scaleY;
	}

	@Override
	public void draw(Canvas g) {
		
		super.draw(g);
	}

}
