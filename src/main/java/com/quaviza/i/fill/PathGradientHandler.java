/*
 * Builds a PathElement for a path gradient and copies its path attribute when present. A
 * fillToRect child is parsed by TileRectHandler, which reads the same l, t, r and b attributes as
 * a tile rectangle, and every other child goes to the fallback handler. Finished child nodes are
 * stored under the child's element name; text is ignored.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.lineend.PathElement;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class PathGradientHandler extends ElementParser {
	public PathGradientHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		if (name.equalsIgnoreCase("fillToRect")) {
			child = new TileRectHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, name, sName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new PathElement();
		String path = attributes.getValue("path");
		if (path != null) {
			element.putAttribute("path", path);
		}
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
		XmlNode node = child.getElement();
		if (node != null) {
			element.putChild(name, node);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
