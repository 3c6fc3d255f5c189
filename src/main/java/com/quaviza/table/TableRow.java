/*
 * Builds a model TableRow from a row element. Each nested tc is turned into a TableCell by its own
 * parser, and each non-null result is handed to addChild.
 */
package com.quaviza.table;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class TableRow extends ElementParser {

	public TableRow(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("tc")) {
			child = new TableCell(context);
			child.beginElement(uri, localName, qName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
		// Fully qualified because this parser class shares the simple name TableRow.
		element = new com.quaviza.drawing.model.text.TableRow();

		// The row height h is kept as raw text, and only when it is present.
		String h = attributes.getValue("h");
		if (h != null) {
			element.putAttribute("h", h);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		// Cells go through addChild rather than putChild, so no name key is involved for them.
		XmlNode childElement = child.getElement();
		if (childElement != null) {
			element.addChild(childElement);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
