/*
 * Collects the entries of a notes-master id list into a NumberNode. Each child named notesMasterId
 * is handed to a NotesMasterRefParser, and any other child goes to the parser from
 * getFallbackChild. When a child ends, its node is appended only if its name matches
 * notesMasterId, ignoring case.
 */
package com.quaviza.presentation2;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.presentation.NumberNode;

import org.xml.sax.Attributes;

public class NotesMasterIdParser extends ElementParser {

	public NotesMasterIdParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		// The list node is a NumberNode, the same type that NotesMasterRefParser builds for each
		// entry.
		element = new NumberNode();
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
		if (name.equalsIgnoreCase("notesMasterId")) {
			child = new NotesMasterRefParser(context);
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
			if (childElement.name.equalsIgnoreCase("notesMasterId")) {
				element.addChild(childElement);
			}
		}
	}
}
