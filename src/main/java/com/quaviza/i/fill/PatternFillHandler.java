/*
 * Builds a PatternFillNode for a pattern fill: the prst attribute is copied when present, and the
 * fgClr and bgClr children are each parsed by a ColorHandler, so each holds a nested color node.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.model.fill.PatternFillNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class PatternFillHandler extends ElementParser {
	public PatternFillHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		if (name.equalsIgnoreCase("fgClr")) {
			child = new ColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("bgClr")) {
			child = new ColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, name, sName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new PatternFillNode();
		String prst = attributes.getValue("prst");
		if (prst != null) {
			element.putAttribute("prst", prst);
		}
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
		// Storing by element name keeps foreground and background apart, for example under the
		// keys fgClr and bgClr; a null node from any handler is skipped.
		XmlNode node = child.getElement();
		if (node != null) {
			element.putChild(name, node);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
