/*
 * Turns a layout part's root element into a LayoutSlide. cSld goes to the common slide parser and
 * clrMapOvr to the colour-mapping handler. Each child parser's finished node is stored under its
 * local name when the element ends. SlideHandler reuses this flow with a Slide root.
 */
package com.quaviza.ooxml.dml.slide;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.h.a.layout.LayoutSlide;
import com.quaviza.parse.ElementParser;
import com.quaviza.slide.background.CommonSlideParser;

import org.xml.sax.Attributes;

/**
 * Builds the LayoutSlide of a layout part (sldLayout): its attributes (type, showMasterSp...), cSld
 * and clrMapOvr, each child kept under its tag name. Other children are skipped.
 */
public class SlideLayoutHandler extends ElementParser {

	public SlideLayoutHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new LayoutSlide();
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
		} else if (name.equalsIgnoreCase("clrMapOvr")) {
			child = new ColorMappingHandler(context);
			child.beginElement(uri, name, qName, attributes);
		} else {
			// Unknown elements still get a parser, so onElementEnd always has a child to read.
			child = getFallbackChild();
			child.beginElement(uri, name, qName, attributes);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {
		// When the child parser built no node, nothing is stored and that key stays absent.
		XmlNode childElement = child.getElement();
		if (childElement != null) {
			element.putChild(localName, childElement);
		}
	}
}
