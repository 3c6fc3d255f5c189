/*
 * Builds a model TableCell from a cell element. It copies the span and merge attributes and
 * collects the text body and cell properties through child parsers.
 */
package com.quaviza.table;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.TextBodyHandler;

import org.xml.sax.Attributes;

public class TableCell extends ElementParser {

	public TableCell(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("txBody")) {
			child = new TextBodyHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("tcPr")) {
			child = new CellProperties(context);
			child.beginElement(uri, localName, qName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
		// Fully qualified because this parser class shares the simple name TableCell.
		element = new com.quaviza.drawing.model.text.TableCell();

		// Span and merge values stay as the strings that were read, so a gridSpan of "2" is stored
		// as "2", and absent ones are omitted.
		String rowSpan = attributes.getValue("rowSpan");
		String gridSpan = attributes.getValue("gridSpan");
		String hMerge = attributes.getValue("hMerge");
		String vMerge = attributes.getValue("vMerge");

		if (rowSpan != null) {
			element.putAttribute("rowSpan", rowSpan);
		}

		if (gridSpan != null) {
			element.putAttribute("gridSpan", gridSpan);
		}

		if (hMerge != null) {
			element.putAttribute("hMerge", hMerge);
		}

		if (vMerge != null) {
			element.putAttribute("vMerge", vMerge);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode childElement = child.getElement();
		if (childElement != null) {
			// This checks the child node's own name, not localName. A tcPr result goes into the
			// keyed slot "tcPr", and every other result, such as a txBody, goes through addChild.
			if (childElement.name.equalsIgnoreCase("tcPr")) {
				element.putChild("tcPr", childElement);
			} else {
				element.addChild(childElement);
			}
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
