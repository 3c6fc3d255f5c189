/*
 * Parses a bullet color element into a ColorList. The parser sends each of the six color element
 * kinds to its own color handler, and the fallback handler takes any other child. When a child
 * ends, the node that child built is stored in the ColorList under the ending element's local
 * name. The child field links onElementStart to onElementEnd, so each end reads the handler chosen
 * by the most recent start.
 */
package com.quaviza.style.parser;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.link.ColorList;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.HslColorHandler;
import com.quaviza.i.fill.PresetColorHandler;
import com.quaviza.i.fill.SchemeColorHandler;
import com.quaviza.i.fill.ScRgbColorHandler;
import com.quaviza.i.fill.SrgbColorHandler;
import com.quaviza.i.fill.SysColorHandler;

import org.xml.sax.Attributes;

public class BulletColorHandler extends ElementParser {

	public BulletColorHandler(final ParseContext context) {
		super(context);
	}

	@Override
	public void onText(final char[] ch, final int start, final int length) {
	}

	@Override
	public void onElementStart(final String uri, final String localName, final String name,
			final Attributes attrs) {
		// Element names are matched without regard to case. Each matched handler is started with
		// the same arguments, so it sees the child element's own attributes.
		if (localName.equalsIgnoreCase("scrgbClr")) {
			child = new ScRgbColorHandler(context);
			child.beginElement(uri, localName, name, attrs);

		} else if (localName.equalsIgnoreCase("srgbClr")) {
			child = new SrgbColorHandler(context);
			child.beginElement(uri, localName, name, attrs);

		} else if (localName.equalsIgnoreCase("hslClr")) {
			child = new HslColorHandler(context);
			child.beginElement(uri, localName, name, attrs);

		} else if (localName.equalsIgnoreCase("sysClr")) {
			child = new SysColorHandler(context);
			child.beginElement(uri, localName, name, attrs);

		} else if (localName.equalsIgnoreCase("schemeClr")) {
			child = new SchemeColorHandler(context);
			child.beginElement(uri, localName, name, attrs);

		} else if (localName.equalsIgnoreCase("prstClr")) {
			child = new PresetColorHandler(context);
			child.beginElement(uri, localName, name, attrs);

		} else {
            child = getFallbackChild();
            child.beginElement(uri, localName, name, attrs);
		}
	}

	@Override
	public void onElementCreate(final String uri, final String localName, final String name,
			final Attributes attrs) {
		// A fresh ColorList is made for every bullet color element, so color children collect only
		// within this element.
		element = new ColorList();
	}

	@Override
	public void onElementEnd(final String uri, final String localName, final String name) {
		// If the child produced no node, nothing is stored.
		final XmlNode childElement = child.getElement();
		if (childElement != null) {
			element.putChild(localName, childElement);
		}
	}
}
