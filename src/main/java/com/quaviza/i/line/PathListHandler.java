/*
 * Builds a PathList for a pathLst element: each nested path gets a new PathHandler, and at each
 * end tag the current child's node, when non-null, is added to the list. Tags other than path go
 * to the fallback handler, whose node is added the same way.
 */
package com.quaviza.i.line;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.lineend.PathList;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class PathListHandler extends ElementParser {

	public PathListHandler(ParseContext context) {
		super(context);

	}

	@Override
	public void onElementStart(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equalsIgnoreCase("path")) {
			child = new PathHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else {
			child = this.getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}

	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode node = child.getElement();
		if (node != null) {
			element.addChild(node);
		}

	}

	@Override
	public void onElementCreate(String uri, String localName, String qName,
			Attributes attributes) {
		this.element = new PathList();

	}

}
