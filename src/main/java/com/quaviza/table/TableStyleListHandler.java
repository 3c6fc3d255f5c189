/*
 * Each tblStyle child is parsed by its own TableStyleHandler, and any other child goes to the
 * fallback parser. When a child ends, its finished node is filed in this list under its styleId,
 * so TableStyleList.getFont can look the style up by that id.
 */
package com.quaviza.table;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.pptx.presentation.table.TableStyleList;

import org.xml.sax.Attributes;

/**
 * Builds the TableStyleList of a table styles part (tblStyleLst): the default style id under "def"
 * and each tblStyle, read into a TableStyleNode, under its styleId.
 */
public class TableStyleListHandler extends ElementParser {

	public TableStyleListHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
		element = new TableStyleList();
		// Without a "def" attribute none is stored, so the list has no default style id.
		String def = attributes.getValue("def");
		if (def != null) {
			element.putAttribute("def", def);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("tblStyle")) {
			child = new TableStyleHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode style = child.getElement();
		if (style != null) {
			// A child with no element, or with no styleId attribute, is not kept in the list.
			String id = style.getAttribute("styleId");
			if (id != null) {
				element.putChild(id, style);
			}
		}
	}
}
