/*
 * Parses a text styles element into a TextStyles node. The titleStyle, bodyStyle and otherStyle
 * children each get a TextListStyleHandler, and any other child goes to the fallback handler. When
 * a child ends, its node is stored under the node's own name.
 */
package com.quaviza.style.parser;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.link.TextStyles;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class TextStylesHandler extends ElementParser {

	public TextStylesHandler(final ParseContext context) {
		super(context);
	}

	@Override
	public void onText(final char[] ch, final int start, final int length) {
	}

	@Override
	public void onElementStart(final String uri, final String localName, final String name,
			final Attributes attrs) {
		// The three style kinds are parsed the same way; they differ only in the tag name that
		// reaches the handler through beginElement.
		if (localName.equalsIgnoreCase("titleStyle")) {
			child = new TextListStyleHandler(context);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("bodyStyle")) {
			child = new TextListStyleHandler(context);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("otherStyle")) {
			child = new TextListStyleHandler(context);
			child.beginElement(uri, localName, name, attrs);
		} else {
            child = getFallbackChild();
            child.beginElement(uri, localName, name, attrs);
		}
	}

	@Override
	public void onElementCreate(final String uri, final String localName,
		final String name, final Attributes attrs)
	{
		// A new TextStyles node is made for each element, so it holds only that element's
		// children.
		element = new TextStyles();
	}

	@Override
	public void onElementEnd(final String uri, final String localName, final String name) {
		// The key comes from the child node's name and not from localName. A node whose name is
		// null, or a child that built no node, is left out.
		final XmlNode childElement = child.getElement();
		if (childElement != null) {
			final String childName = childElement.name;
			if (childName != null) {
				element.putChild(childName, childElement);
			}
		}
	}
}
