/*
 * Copies the name attribute and passes the bg, spTree and controls children to BackgroundParser,
 * SpTreeHandler and ControlsParser, with any other child going to the fallback parser. When a
 * child ends, its node, if not null, is stored under the localName of that end event, so nodes
 * from the fallback parser are kept as well.
 */
package com.quaviza.slide.background;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.CommonSlide;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.shape.SpTreeHandler;

import org.xml.sax.Attributes;

/**
 * Builds a CommonSlide with its background, shape tree and controls children.
 */
public class CommonSlideParser extends ElementParser {

	public CommonSlideParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new CommonSlide();

		// name2 holds the value of the name attribute, which is separate from the method's name
		// parameter, the element's own name.
		String name2 = attributes.getValue("name");
		if (name2 != null) {
			element.putAttribute("name", name2);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
		if(name.equalsIgnoreCase("bg")) {
			child = new BackgroundParser(context);
			child.beginElement(uri, name, qName, attributes);
		} else if (name.equalsIgnoreCase("spTree")) {
			child = new SpTreeHandler(context);
			child.beginElement(uri, name, qName, attributes);
		}else if (name.equalsIgnoreCase("controls")) {
			child = new ControlsParser(context);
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
