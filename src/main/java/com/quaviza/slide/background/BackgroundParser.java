/*
 * Copies the bwMode attribute when present and keeps only the bgPr and bgRef subtrees, each under
 * its own key. Other children are parsed by the fallback parser and then dropped in onElementEnd.
 */
package com.quaviza.slide.background;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.Background;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * Builds a Background from a bg element. bgPr and bgRef each get their own parser.
 */
public class BackgroundParser extends ElementParser {

	public BackgroundParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new Background();

		// bwMode is stored as the raw string; when it is missing, SAX returns null and the node is
		// left without it.
		String bwMode = attributes.getValue("bwMode");
		if (bwMode != null) {
			element.putAttribute("bwMode", bwMode);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
		if(name.equalsIgnoreCase("bgPr")) {
			child = new BackgroundPropertiesParser(context);
			child.beginElement(uri, name, qName, attributes);
		}else if (name.equalsIgnoreCase("bgRef")) {
			child = new BackgroundReferenceParser(context);
			child.beginElement(uri, name, qName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, name, qName, attributes);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {
		XmlNode childElement = child.getElement();

		if (childElement != null) {
			// The keys are the fixed strings bgPr and bgRef, not the child's own name, so a child
			// whose name differs only in case is still stored under bgPr.
			if (childElement.name.equalsIgnoreCase("bgPr")) {
				element.putChild("bgPr", childElement);
			}else if (childElement.name.equalsIgnoreCase("bgRef")) {
				element.putChild("bgRef", childElement);
			}
		}
	}
}
