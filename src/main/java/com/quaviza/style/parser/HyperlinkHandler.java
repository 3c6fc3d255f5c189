/*
 * Creates a bare XmlNode named "hlinkClick" for the element, whatever its actual tag name is.
 */
package com.quaviza.style.parser;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class HyperlinkHandler extends ElementParser {

	public HyperlinkHandler(final ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(final String uri, final String localName, final String name,
			final Attributes attrs) {
		element = new XmlNode();
		((XmlNode) element).name = "hlinkClick";
	}
}
