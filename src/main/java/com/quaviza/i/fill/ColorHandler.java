/*
 * Wraps one color element: each child names a color model, and the matching handler (scRGB, sRGB,
 * HSL, system, scheme or preset) builds the color node, which is then stored in a ColorNode under
 * that child's name. Other children go to the fallback handler, and its node is stored the same
 * way if it built one.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.theme.ColorNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/** 解析出色彩元素 */
public class ColorHandler extends ElementParser {
	public ColorHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		// Names are compared ignoring case, so srgbClr and SRGBCLR pick the same handler.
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
		element = new ColorNode();
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
		// child is the handler set by the latest onElementStart, so this reads the node of the
		// child that just ended; a null node adds nothing.
		XmlNode node = child.getElement();
		if (node != null) {
			element.putChild(name, node);
		}
	}
}
