/*
 * Builds a CellBordersElement for a table-cell borders element from streamed parse callbacks.
 * onElementCreate makes the empty node, onElementStart hands each nested element to a fresh child
 * parser, and onElementEnd files that child's result by name, so create must run before any end
 * call.
 */
package com.quaviza.table;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.drawing.model.text.CellBordersElement;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class CellBorders extends ElementParser {

	public CellBorders(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
		// Each of the eight edge and diagonal names gets a new BorderLineHandler, matched ignoring
		// case ("LEFT" counts as "left"); the child field is replaced each time, so only the
		// latest nested element is tracked.
		if (localName.equalsIgnoreCase("left")) {
			child = new BorderLineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("right")) {
			child = new BorderLineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("top")) {
			child = new BorderLineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("bottom")) {
			child = new BorderLineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("insideH")) {
			child = new BorderLineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("insideV")) {
			child = new BorderLineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("tl2br")) {
			child = new BorderLineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("tr2bl")) {
			child = new BorderLineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else {
			// Any other name goes to the parser from getFallbackChild, so the nested element is
			// still consumed.
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
		element = new CellBordersElement();
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		// A child with no element (null) is skipped; otherwise its node is stored under the local
		// name given here, e.g. a finished "top" line lands under "top".
		XmlNode childElement = child.getElement();
		if (childElement != null) {
			element.putChild(localName, childElement);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
