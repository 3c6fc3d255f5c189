package com.quaviza.render;

import com.quaviza.text2.Element;

/**
 * A pen: line style (5 draws nothing, 6 is drawn inside the frame), width in canvas units and
 * colour.
 */
public class Decoration implements Element {

	private int style;
	private float width;
	private int color;

	public Decoration(int style, float width, int color) {
		this.style = style;
		this.width = width;
		this.color = color;
	}

	public int getStyle() {
		return style;
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}
}
