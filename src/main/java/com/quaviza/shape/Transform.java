/*
 * Holds an element's placement and applies it to a Canvas in a fixed order: translate, rotate
 * about the box centre, mirror horizontally then vertically, and finally shift by the scaled
 * pivot.
 */
package com.quaviza.shape;

import android.graphics.Canvas;

public class Transform {
	public float x = 0;
	public float y = 0;
	public float translateX = 0;
	public float translateY = 0;
	public float height = 0;
	public float width = 0;
	public boolean flipX = false;
	public boolean flipY = false;
	public float rotation = 0;
	public float pivotX = 0;
	public float pivotY = 0;
	public float scaleX = 1f;
	public float scaleY = 1f;

	public float anchorX = -1f;
	public float anchorY = -1f;

	public Transform() {

	}

	/**
	 * Copies every field except anchorX and anchorY, which keep their values.
	 */
	public void copyFrom(Transform p) {
		x = p.x;
		y = p.y;
		translateX = p.translateX;
		translateY = p.translateY;
		height = p.height;
		width = p.width;
		flipX = p.flipX;
		flipY = p.flipY;
		rotation = p.rotation;
		pivotX = p.pivotX;
		pivotY = p.pivotY;
		scaleX = p.scaleX;
		scaleY = p.scaleY;

	}

	public void draw(Canvas canvas) {
		canvas.translate(translateX, translateY);
		if (rotation != 0f) {
			canvas.rotate(rotation, width / 2f, height / 2f);
		}
		// Translating by width before scaling by -1 keeps the mirrored box in place; with width
		// 100, x 10 lands at 90.
		if (flipX) {
			canvas.translate(width, 0);
			canvas.scale(-1, 1);
		}
		if (flipY) {
			canvas.translate(0, height);
			canvas.scale(1, -1);
		}
		canvas.translate(-pivotX * scaleX, -pivotY * scaleY);
	}

}
