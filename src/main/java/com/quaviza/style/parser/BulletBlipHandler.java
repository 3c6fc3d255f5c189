/*
 * Parses a bullet picture element into a BulletList node. A "blip" child goes to BlipHandler, and
 * any other child goes to the fallback handler. When a child ends, its node is stored under a key.
 */
package com.quaviza.style.parser;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.link.BulletList;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.BlipHandler;

import org.xml.sax.Attributes;

public class BulletBlipHandler extends ElementParser {

	public BulletBlipHandler(final ParseContext context) {
		super(context);
	}

	/**
	 * Character data in this element is ignored.
	 */
	@Override
	public void onText(final char[] ch, final int start, final int length) {
	}

	@Override
	public void onElementStart(final String uri, final String localName, final String name,
			final Attributes attrs) {
		if (localName.equalsIgnoreCase("blip")) {
			child = new BlipHandler(context);
			child.beginElement(uri, localName, name, attrs);
		} else {
            child = getFallbackChild();
            child.beginElement(uri, localName, name, attrs);
		}
	}

	@Override
	public void onElementCreate(final String uri, final String localName, final String name,
			final Attributes attrs) {
		element = new BulletList();
	}

	@Override
	public void onElementEnd(final String uri, final String localName, final String name) {
		// Reads the node built by the child handler that onElementStart last assigned.
		final XmlNode childElement = child.getElement();
		if (childElement != null) {
			// A node named "blip" is always stored under "blip"; any other node is stored under
			// the local name of the element that is ending.
			if (childElement.name.equalsIgnoreCase("blip")) {
				element.putChild("blip", childElement);
			} else {
				element.putChild(localName, childElement);
			}
		}
	}
}
