package com.quaviza.widget;

/**
 * Wanted width and height of a view in its parent: a size in pixels, -1 to match the parent or
 * -2 to wrap the content.
 */
public class ViewParams {
	public int width;
	public int height;

	public ViewParams(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
