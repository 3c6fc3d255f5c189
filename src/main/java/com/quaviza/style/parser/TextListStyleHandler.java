/*
 * Parses a text list style element into a TextListStyle. Each child except extLst is parsed by a
 * ParagraphPropsHandler. When a child ends, its node is stored under the node's own name instead
 * of the element's local name.
 */
package com.quaviza.style.parser;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.link.TextListStyle;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class TextListStyleHandler extends ElementParser {

	public TextListStyleHandler(final ParseContext context) {
		super(context);
	}

	@Override
	public void onText(final char[] ch, final int start, final int length) {
	}

	@Override
	public void onElementStart(final String uri, final String localName, final String name,
			final Attributes attrs) {
		// Any child other than extLst, whatever its name, is treated as paragraph properties.
		if (localName.equalsIgnoreCase("extLst")) {
            child = getFallbackChild();
            child.beginElement(uri, localName, name, attrs);
		} else {
			child = new ParagraphPropsHandler(context);
			child.beginElement(uri, localName, name, attrs);
		}
	}

	@Override
	public void onElementCreate(final String uri, final String localName, final String name,
			final Attributes attrs) {
		element = new TextListStyle();
	}

	@Override
	public void onElementEnd(final String uri, final String localName, final String name) {
		// A child node with a null name is dropped, because it has no key to be stored under.
		final XmlNode childElement = child.getElement();
		if (childElement != null) {
			final String childName = childElement.name;
			if (childName != null) {
				element.putChild(childName, childElement);
			}
		}
	}
}
