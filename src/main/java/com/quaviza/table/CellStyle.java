/*
 * Builds a CellStyleElement from a cell style element. Nested fill, fill-reference and border
 * elements go to their own parsers, and each non-null result is stored under its local name when
 * that element ends.
 */
package com.quaviza.table;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.FillHandler;
import com.quaviza.i.shape.StyleReferenceHandler;

import org.xml.sax.Attributes;

public class CellStyle extends ElementParser {

	public CellStyle(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("fill")) {
			child = new FillHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("fillRef")) {
			child = new StyleReferenceHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("tcBdr")) {
			// Border sets reuse CellBorders, so its eight edge names are parsed here the same way
			// as anywhere else.
			child = new CellBorders(context);
			child.beginElement(uri, localName, qName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
		element = new com.quaviza.drawing.model.text.CellStyleElement();
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		// A child that produced no element is skipped rather than stored.
		XmlNode childElement = child.getElement();
		if (childElement != null) {
			element.putChild(localName, childElement);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
