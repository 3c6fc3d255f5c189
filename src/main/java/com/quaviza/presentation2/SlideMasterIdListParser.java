/*
 * Collects slide-master id entries into a SlideMasterIdListNode, in the same way SlideIdListParser
 * handles slides. sldMasterId children go to SlideMasterIdParser and others to the fallback
 * parser. When a child ends, only a node named sldMasterId, in any case, is appended with
 * addChild.
 */
package com.quaviza.presentation2;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.pptx.model.nodes.SlideMasterIdListNode;

import org.xml.sax.Attributes;

public class SlideMasterIdListParser extends ElementParser {

	public SlideMasterIdListParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new SlideMasterIdListNode();
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
		if (name.equalsIgnoreCase("sldMasterId")) {
			child = new SlideMasterIdParser(context);
			child.beginElement(uri, name, qName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, name, qName, attributes);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {
		// Reads the node from whichever parser onElementStart last assigned to child, so this
		// method relies on that call coming first.
		XmlNode childElement = child.getElement();

		if (childElement != null) {
			if (childElement.name.equalsIgnoreCase("sldMasterId")) {
				element.addChild(childElement);
			}
		}
	}
}
