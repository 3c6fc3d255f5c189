/*
 * Builds a ScRgbColorNode from the r, g and b attributes of the color element, each kept as a raw
 * string and only when present; modifier children are numbered by IndexedValueHandler.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.theme.ScRgbColorNode;

import org.xml.sax.Attributes;

public class ScRgbColorHandler extends IndexedValueHandler {
	public ScRgbColorHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new ScRgbColorNode();
		String r = attributes.getValue("r");
		String g = attributes.getValue("g");
		String b = attributes.getValue("b");
		if (r != null) {
			element.putAttribute("r", r);
		}
		if (g != null) {
			element.putAttribute("g", g);
		}
		if (b != null) {
			element.putAttribute("b", b);
		}
	}
}
