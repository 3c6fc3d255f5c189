package com.quaviza.table;

import com.quaviza.convert.document.table.TableStyleNode;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * Parses a table style (tblStyle) into a TableStyleNode: its styleId and styleName, the table
 * background (tblBg: fill or fillRef) and each table part, all stored under their tag names.
 */
public class TableStyleHandler extends ElementParser {

	private static final String[] PARTS = {"wholeTbl", "band1H", "band2H", "band1V", "band2V", "lastCol",
			"firstCol", "lastRow", "seCell", "swCell", "firstRow", "neCell", "nwCell"};

	public TableStyleHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
		child = getFallbackChild();
		if (localName.equalsIgnoreCase("tblBg")) {
			// tblBg holds a fill or a fillRef, as a cell style does.
			child = new CellStyle(context);
		} else {
			for (String part : PARTS) {
				if (localName.equalsIgnoreCase(part)) {
					child = new TablePartHandler(context);
				}
			}
		}
		child.beginElement(uri, localName, qName, attributes);
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
		element = new TableStyleNode();
		copyAttributes(attributes);
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode childElement = child.getElement();
		if (childElement != null) {
			element.putChild(localName, childElement);
		}
	}
}
