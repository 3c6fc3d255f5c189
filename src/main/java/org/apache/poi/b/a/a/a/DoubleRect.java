package org.apache.poi.b.a.a.a;

/**
 * A rectangle in a deck's coordinates: its top-left corner and size.
 */
public class DoubleRect {
	public double x;
	public double y;
	public double width;
	public double height;

	public DoubleRect(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}
}
