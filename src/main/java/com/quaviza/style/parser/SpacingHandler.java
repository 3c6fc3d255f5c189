/*
 * Parses a spacing element, such as space before, space after or line spacing, into a FillSpec
 * node. It keeps only the value of a percent or points child, storing it as an attribute.
 */
package com.quaviza.style.parser;

import com.quaviza.detect.ParseContext;
import com.quaviza.link.FillSpec;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class SpacingHandler extends ElementParser {

	public SpacingHandler(final ParseContext context) {
		super(context);
	}

	@Override
	public void onText(final char[] ch, final int start, final int length) {
	}

	@Override
	public void onElementStart(final String uri, final String localName, final String name,
			final Attributes attrs) {
		// The child's "val" becomes an attribute named after the child. For example, <spcPts
		// val="600"/> gives spcPts=600 on this node. No child handler is kept.
		if (localName.equalsIgnoreCase("spcPct")) { // empty element
			final String arg0 = attrs.getValue("val");
			if (arg0 != null) {
                element.putAttribute("spcPct", arg0);
            }
        } else if (localName.equalsIgnoreCase("spcPts")) { // empty element
            final String arg0 = attrs.getValue("val");
			if (arg0 != null) {
                element.putAttribute("spcPts", arg0);
            }
		} else {
            // Any other child goes to the fallback handler.
            child = getFallbackChild();
            child.beginElement(uri, localName, name, attrs);
		}
	}

	@Override
	public void onElementCreate(final String uri, final String localName, final String name,
			final Attributes attrs) {
		element = new FillSpec();
	}

	/**
	 * Nothing is merged at the end, because recognised values were already copied as attributes
	 * when their elements started.
	 */
	@Override
	public void onElementEnd(final String uri, final String localName, final String name) {

	}
}
