/*
 * Builds an ArcToCommand, and PathHandler uses it for arcTo elements. The wR, hR, stAng and swAng
 * attributes are copied as strings when present. Nested start tags and text are ignored, so the
 * command is built entirely from its own attributes.
 */
package com.quaviza.i.line;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.lineend.ArcToCommand;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class LineHandler extends ElementParser {

	public LineHandler(ParseContext context) {
		super(context);

	}

	/**
	 * Nested tags are neither stored nor passed to a child handler, and this.child is not set
	 * here.
	 */
	@Override
	public void onElementStart(String uri, String localName, String qName,
			Attributes attributes) {
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName,
			Attributes attributes) {
		this.element = new ArcToCommand();

		String wR = attributes.getValue("wR");
		String hR = attributes.getValue("hR");
		String stAng = attributes.getValue("stAng");
		String swAng = attributes.getValue("swAng");
		if (wR != null) {
			this.element.putAttribute("wR", wR);
		}
		if (hR != null) {
			this.element.putAttribute("hR", hR);
		}
		if (stAng != null) {
			this.element.putAttribute("stAng", stAng);
		}
		if (swAng != null) {
			this.element.putAttribute("swAng", swAng);
		}

	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode node = this.child.getElement();
		if (node != null) {
			// the child's element is not kept
		}

	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

}
