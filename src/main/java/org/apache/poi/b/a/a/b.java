package org.apache.poi.b.a.a;

/**
 * An integer size.
 */
public class b {
	public int width;
	public int height;

	public b(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
