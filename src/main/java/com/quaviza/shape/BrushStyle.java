/*
 * Holds whether a fill is shown and its ARGB color, starting hidden and opaque black; copy and
 * clone return a separate duplicate.
 */
package com.quaviza.shape;

public class BrushStyle {
	public boolean visible = false;
	public int color = 0xff000000;

	public BrushStyle() {}

	@Override
	public Object clone() {
		return copy();
	}

	public BrushStyle copy() {
		BrushStyle bs = new BrushStyle();
        bs.visible = visible;
        bs.color = color;
		return bs;
	}
}
