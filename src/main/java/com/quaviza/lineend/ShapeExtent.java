package com.quaviza.lineend;

/**
 * A rectangle in EMU, such as a shape's offset and extent or the text rectangle of its geometry.
 */
public class ShapeExtent {
	public double left = 0;
	public double top = 0;
	public double right = 0;
	public double bottom = 0;

	public double getWidth() {
		return right - left;
	}

	public double getHeight() {
		return bottom - top;
	}
}
