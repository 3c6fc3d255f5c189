/*
 * Builds a PictureNode for a picture element, copies its attributes through copyAttributes, and
 * parses a pic child with PicHandler. Only a finished node named pic is kept, under the fixed key
 * pic; any other node is dropped.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.PictureNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class PictureHandler extends ElementParser {
	public PictureHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		if (name.equalsIgnoreCase("pic")) {
			child = new PicHandler(context);
			child.beginElement(uri, name, sName, attributes);
		}
		else {
			child = getFallbackChild();
			child.beginElement(uri, name, sName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new PictureNode();
		copyAttributes(attributes);
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
		XmlNode node = child.getElement();
		if (node != null) {
			// The check is on the node's name, ignoring case, not on the element name passed in.
			if (node.name.equalsIgnoreCase("pic")) {
				element.putChild("pic", node);
			}
		}
	}
}
