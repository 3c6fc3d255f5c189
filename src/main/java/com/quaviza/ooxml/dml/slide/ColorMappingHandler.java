package com.quaviza.ooxml.dml.slide;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.h.a.master.ColorMap;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * Reads the colour mapping override (clrMapOvr) of a layout or slide: either masterClrMapping (the
 * master's mapping holds) or an overrideClrMapping ColorMap, kept under its tag name.
 */
public class ColorMappingHandler extends ElementParser {

	public ColorMappingHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new XmlNode();
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
		// Both children are empty elements, read here without a child parser.
		if (name.equalsIgnoreCase("overrideClrMapping")) {
			element.putChild("overrideClrMapping", readColorMap(name, attributes));
		} else if (name.equalsIgnoreCase("masterClrMapping")) {
			XmlNode master = new XmlNode();
			master.name = name;
			element.putChild("masterClrMapping", master);
		}
	}

	/**
	 * A colour map element (clrMap, overrideClrMapping) as a ColorMap: each attribute maps one
	 * scheme colour name.
	 */
	public static ColorMap readColorMap(String name, Attributes attributes) {
		ColorMap map = new ColorMap();
		map.name = name;
		for (int i = 0; i < attributes.getLength(); i++) {
			map.putAttribute(attributes.getLocalName(i), attributes.getValue(i));
		}
		return map;
	}
}
