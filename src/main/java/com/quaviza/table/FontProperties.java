/*
 * Builds a RunProperties node for a table font style. onElementCreate copies the b and i flags,
 * onElementStart picks a parser for a font reference or one of six colour kinds, and onElementEnd
 * stores each child's result under its local name. Children can be stored only after
 * onElementCreate has made the node.
 */
package com.quaviza.table;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.h.a.text.RunProperties;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.HslColorHandler;
import com.quaviza.i.fill.PresetColorHandler;
import com.quaviza.i.fill.SchemeColorHandler;
import com.quaviza.i.fill.ScRgbColorHandler;
import com.quaviza.i.fill.SrgbColorHandler;
import com.quaviza.i.fill.SysColorHandler;
import com.quaviza.i.shape.StyleReferenceHandler;

import org.xml.sax.Attributes;

public class FontProperties extends ElementParser {

	public FontProperties(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
		// This test passes only for "fontRef" (case ignored); a "font" element matches no branch
		// here and so reaches getFallbackChild.
		if (!localName.equalsIgnoreCase("font") && localName.equalsIgnoreCase("fontRef")) {
			child = new StyleReferenceHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("scrgbClr")) {
			child = new ScRgbColorHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("srgbClr")) {
			child = new SrgbColorHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("hslClr")) {
			child = new HslColorHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("sysClr")) {
			child = new SysColorHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("schemeClr")) {
			child = new SchemeColorHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("prstClr")) {
			child = new PresetColorHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
		element = new RunProperties();

		// b and i are copied as the given text, so "1" stays "1"; attributes that are missing are
		// not added.
		String b = attributes.getValue("b");
		String i = attributes.getValue("i");

		if (b != null) {
			element.putAttribute("b", b);
		}

		if (i != null) {
			element.putAttribute("i", i);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		// A child that produced nothing is skipped; otherwise the local name given here is the
		// key.
		XmlNode childElement = child.getElement();
		if (childElement != null) {
			element.putChild(localName, childElement);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
