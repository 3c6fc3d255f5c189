/*
 * Builds a ShapeNode2 from the non-visual properties element and stores the finished node of each
 * child handler under the child's element name, skipping any child whose handler built none.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ShapeNode2;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * Parses a shape's non-visual properties (nvSpPr). Its nvPr, cNvPr and cNvSpPr children get their
 * own handlers, and every other child goes to the fallback handler.
 */
public class ShapeHandler2 extends ElementParser {
	public ShapeHandler2(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		// Names match ignoring case, and a new handler is made for every child, so no state
		// carries over between children.
		if (name.equalsIgnoreCase("nvPr")) {
			child = new ShapeNvPrHandler(context);
			child.beginElement(uri, name, sName, attributes);
		}
		else if (name.equalsIgnoreCase("cNvPr")) {
			child = new ShapeCNvPrHandler(context);
			child.beginElement(uri, name, sName, attributes);
		}
		else if (name.equalsIgnoreCase("cNvSpPr")) {
			// cNvSpPr is handed to TextBodyHandler2, so the node stored under cNvSpPr is whatever
			// that handler builds.
			child = new TextBodyHandler2(context);
			child.beginElement(uri, name, sName, attributes);
		}
		else {
			child = getFallbackChild();
			child.beginElement(uri, name, sName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new ShapeNode2();
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
		XmlNode node = child.getElement();
		if (node != null) {
			element.putChild(name, node);
		}
	}
}
