/*
 * Builds a TileRectNode from the l, t, r and b attributes of a rectangle element and copies each
 * only when present; GradientFillHandler uses it for tileRect and PathGradientHandler for
 * fillToRect, and the handling of children and ends comes from ElementParser.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.model.fill.TileRectNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class TileRectHandler extends ElementParser {
	public TileRectHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new TileRectNode();
		String l = attributes.getValue("l");
		String t = attributes.getValue("t");
		String r = attributes.getValue("r");
		String b = attributes.getValue("b");
		if (l != null) {
			element.putAttribute("l", l);
		}
		if (t != null) {
			element.putAttribute("t", t);
		}
		if (r != null) {
			element.putAttribute("r", r);
		}
		if (b != null) {
			element.putAttribute("b", b);
		}
	}
}
