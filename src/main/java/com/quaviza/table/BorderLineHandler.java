package com.quaviza.table;

import com.quaviza.convert.document.table.BorderLineNode;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.i.shape.StyleReferenceHandler;
import com.quaviza.linestyle.LineHandler;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * Parses one border of a cell border block (left, top, insideH, tl2br...) into a BorderLineNode:
 * an inline line (ln) and a theme line reference (lnRef), each stored under its tag name.
 */
public class BorderLineHandler extends ElementParser {

	public BorderLineHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("ln")) {
			child = new LineHandler(context);
		} else if (localName.equalsIgnoreCase("lnRef")) {
			child = new StyleReferenceHandler(context);
		} else {
			child = getFallbackChild();
		}
		child.beginElement(uri, localName, qName, attributes);
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
		element = new BorderLineNode();
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode childElement = child.getElement();
		if (childElement != null) {
			element.putChild(localName, childElement);
		}
	}
}
