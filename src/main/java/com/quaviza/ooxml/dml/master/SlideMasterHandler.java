package com.quaviza.ooxml.dml.master;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.dml.slide.ColorMappingHandler;
import com.quaviza.h.a.master.TextFrame;
import com.quaviza.parse.ElementParser;
import com.quaviza.slide.background.CommonSlideParser;
import com.quaviza.style.parser.TextStylesHandler;

import org.xml.sax.Attributes;

/**
 * Builds the TextFrame of a master part (sldMaster): cSld, the colour mapping clrMap and the text
 * styles txStyles, each kept under its tag name. Other children are skipped.
 */
public class SlideMasterHandler extends ElementParser {

	public SlideMasterHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new TextFrame();
		copyAttributes(attributes);
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
		if (name.equalsIgnoreCase("cSld")) {
			child = new CommonSlideParser(context);
			child.beginElement(uri, name, qName, attributes);
		} else if (name.equalsIgnoreCase("clrMap")) {
			// An empty element, read without a child parser.
			element.putChild("clrMap", ColorMappingHandler.readColorMap(name, attributes));
		} else if (name.equalsIgnoreCase("txStyles")) {
			child = new TextStylesHandler(context);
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
