/*
 * Builds one GradientStopNode for a gradient stop: its pos attribute is copied when present, and
 * its color child is parsed by the handler for that color model, the same six-way choice
 * ColorHandler makes. The resulting color node is stored under the color element's name, for
 * example srgbClr.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.model.fill.GradientStopNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GradientStopHandler extends ElementParser {
	public GradientStopHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		// The scRGB, sRGB, HSL, scheme and preset handlers extend IndexedValueHandler, so
		// modifiers nested in those colors are numbered on the color's node, not on the stop.
		if (name.equalsIgnoreCase("scrgbClr")) {
			child = new ScRgbColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		}
		else if (name.equalsIgnoreCase("srgbClr")) {
			child = new SrgbColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		}
		else if (name.equalsIgnoreCase("hslClr")) {
			child = new HslColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		}
		else if (name.equalsIgnoreCase("sysClr")) {
			child = new SysColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		}
		else if (name.equalsIgnoreCase("schemeClr")) {
			child = new SchemeColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		}
		else if (name.equalsIgnoreCase("prstClr")) {
			child = new PresetColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		}
		else {
			child = getFallbackChild();
			child.beginElement(uri, name, sName, attributes);
		}
	}

	
	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new GradientStopNode();
		// pos is kept as the raw attribute string; the number is not parsed here.
		String pos = attributes.getValue("pos");
		if (pos != null) {
			element.putAttribute("pos", pos);
		}
	}
	
	@Override
	public void onElementEnd(String uri, String name, String sName) {
		XmlNode node = child.getElement();
		if (node != null) {
			element.putChild(name, node);
		}
	}
}
