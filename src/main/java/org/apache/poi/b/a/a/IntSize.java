/*
 * Holds a width and a height as public, mutable integer fields.
 */
package org.apache.poi.b.a.a;

/**
 * An integer size.
 */
public class IntSize {
	public int width;
	public int height;

	public IntSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
