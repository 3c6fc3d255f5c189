package com.quaviza.table;

import com.quaviza.convert.document.table.TablePartNode;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * Parses one part of a table style (wholeTbl, band1H, firstRow...) into a TablePartNode: its text
 * style (tcTxStyle) and cell style (tcStyle), each stored under its tag name.
 */
public class TablePartHandler extends ElementParser {

	public TablePartHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("tcTxStyle")) {
			child = new FontProperties(context);
		} else if (localName.equalsIgnoreCase("tcStyle")) {
			child = new CellStyle(context);
		} else {
			child = getFallbackChild();
		}
		child.beginElement(uri, localName, qName, attributes);
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
		element = new TablePartNode();
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode childElement = child.getElement();
		if (childElement != null) {
			element.putChild(localName, childElement);
		}
	}
}
