/*
 * Holds a Decoration and a BmpBrush given at construction as a text Element, and hands back the
 * Decoration through getStyle.
 */
package com.quaviza.graphics;

import com.quaviza.render.BmpBrush;
import com.quaviza.render.Decoration;
import com.quaviza.text2.Element;

public class PageInfo implements Element {

	private Decoration style = null;
	private BmpBrush color = null;

	public PageInfo(Decoration style, BmpBrush color) {
		this.style = style;
		this.color = color;
	}

	public Decoration getStyle() {
		return style;
	}

}
