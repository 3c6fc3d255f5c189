/*
 * Gathers the children of a controls element into a plain XmlNode. AlternateContent children are
 * parsed by AlternateContentHandler and anything else by the fallback parser. Each resulting node
 * that is not null is stored under the localName passed to onElementEnd.
 */
package com.quaviza.slide.background;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.AlternateContentHandler;

import org.xml.sax.Attributes;

public class ControlsParser extends ElementParser {

	public ControlsParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		// This is a generic XmlNode with no dedicated type; CommonSlideParser stores it under the
		// localName of its end event.
		element = new XmlNode();
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
		if(name.equalsIgnoreCase("AlternateContent")) {
			child = new AlternateContentHandler(context);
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
			element.putChild(localName, childElement);
		}
	}
}
