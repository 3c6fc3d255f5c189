/*
 * Builds a GradientFillNode: the flip and rotWithShape attributes are copied when present, and the
 * gsLst, lin, path and tileRect children are parsed by their own handlers into a stop list, a
 * linear or path direction and a tile rectangle, each stored under its element name.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.model.fill.GradientFillNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GradientFillHandler extends ElementParser {
	public GradientFillHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		if (name.equalsIgnoreCase("gsLst")) {
			child = new GradientStopListHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("lin")) {
			// lin and path are separate branches, so whichever one the element contains is kept
			// under its own key.
			child = new LinearGradientHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("path")) {
			child = new PathGradientHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("tileRect")) {
			child = new TileRectHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, name, sName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new GradientFillNode();
		String flip = attributes.getValue("flip");
		String rotWithShape = attributes.getValue("rotWithShape");
		if (flip != null) {
			element.putAttribute("flip", flip);
		}
		if (rotWithShape != null) {
			element.putAttribute("rotWithShape", rotWithShape);
		}
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
		// Nodes are keyed by the ended child's name; a child whose handler returned no node is
		// left out.
		XmlNode node = child.getElement();
		if (node != null) {
			element.putChild(name, node);
		}
	}
}
