/*
 * Gathers slide id entries into a SlideIdListNode. Each sldId child is parsed by SlideIdParser,
 * and its node is appended with addChild when it ends. Other children go to the fallback parser,
 * and their nodes are not kept.
 */
package com.quaviza.presentation2;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.pptx.model.nodes.SlideIdListNode;

import org.xml.sax.Attributes;

public class SlideIdListParser extends ElementParser {

	public SlideIdListParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new SlideIdListNode();
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
		// Matching ignores case, and this test must agree with the name test in onElementEnd for
		// an entry to be kept.
		if (name.equalsIgnoreCase("sldId")) {
			child = new SlideIdParser(context);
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
			if (childElement.name.equalsIgnoreCase("sldId")) {
				element.addChild(childElement);
			}
		}
	}
}
