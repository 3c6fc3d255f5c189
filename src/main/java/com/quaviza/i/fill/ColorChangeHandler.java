/*
 * Builds a plain XmlNode for a color-change element that holds two colors: clrFrom and clrTo
 * children are each parsed by a fresh ColorHandler, anything else goes to the fallback handler,
 * and each finished child node is stored under its element name.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class ColorChangeHandler extends ElementParser {
	public ColorChangeHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		if (name.equalsIgnoreCase("clrFrom")) {
			child = new ColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("clrTo")) {
			child = new ColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, name, sName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new XmlNode();
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
		// Keying by name keeps the from and to colors apart; a child whose handler built no node
		// is skipped.
		XmlNode node = child.getElement();
		if (node != null) {
			element.putChild(name, node);
		}
	}
}
