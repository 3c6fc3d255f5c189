/*
 * Parses a background reference into a BackgroundReferenceNode. The idx attribute is copied as a
 * string, and each color child is routed by name to one of six color handlers, with anything else
 * going to the fallback parser. Each finished child node that is not null is stored under the
 * localName passed to onElementEnd.
 */
package com.quaviza.slide.background;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.BackgroundReferenceNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.HslColorHandler;
import com.quaviza.i.fill.PresetColorHandler;
import com.quaviza.i.fill.SchemeColorHandler;
import com.quaviza.i.fill.ScRgbColorHandler;
import com.quaviza.i.fill.SrgbColorHandler;
import com.quaviza.i.fill.SysColorHandler;

import org.xml.sax.Attributes;

public class BackgroundReferenceParser extends ElementParser {

	public BackgroundReferenceParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new BackgroundReferenceNode();

		// idx is kept unparsed, and when it is absent no attribute is added, so readers of the
		// node must handle its absence.
		String index = attributes.getValue("idx");
		if (index != null) {
			element.putAttribute("idx", index);
		}
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
		// Names are compared ignoring case, so an element written scrgbClr or scRgbClr reaches the
		// same handler.
		if(name.equalsIgnoreCase("scrgbClr")) {
			child = new ScRgbColorHandler(context);
			child.beginElement(uri, name, qName, attributes);
		} else if(name.equalsIgnoreCase("srgbClr")) {
			child = new SrgbColorHandler(context);
			child.beginElement(uri, name, qName, attributes);
		} else if (name.equalsIgnoreCase("hslClr")) {
			child = new HslColorHandler(context);
			child.beginElement(uri, name, qName, attributes);
		}else if (name.equalsIgnoreCase("sysClr")) {
			child = new SysColorHandler(context);
			child.beginElement(uri, name, qName, attributes);
		} else if(name.equalsIgnoreCase("schemeClr")) {
			child = new SchemeColorHandler(context);
			child.beginElement(uri, name, qName, attributes);
		} else if(name.equalsIgnoreCase("prstClr")) {
			child = new PresetColorHandler(context);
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
			// For example, a schemeClr child ends up under the key schemeClr, next to the idx
			// attribute.
			element.putChild(localName, childElement);
		}
	}
}
