/*
 * Parses an AlternateContent element into an AlternateContentNode that keeps only its Fallback
 * branch. onElementCreate makes the node. onElementStart sends a Fallback tag to a FallbackHandler
 * and any other tag, such as Choice, to the fallback child. onElementEnd attaches a finished child
 * only when its node is named Fallback.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.AlternateContentNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * <AlternateContent> 对象，只保留 Fallback 子元素
 */
public class AlternateContentHandler extends ElementParser
{
	public AlternateContentHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String namespaceUri, String localName,
							   String qNamed, Attributes attributes) {

		// The name is matched case-insensitively, so fallback or FALLBACK also reach
		// FallbackHandler.
		if (localName.equalsIgnoreCase("Fallback")) {
			child = new FallbackHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
	}

	@Override
	public void onElementCreate(String namespaceUri, String localName,
								String qNamed, Attributes attributes) {
		element = new AlternateContentNode();
	}

	@Override
	public void onElementEnd(String namespaceUri, String localName, String qNamed) {
		XmlNode childElem = child.getElement();
		// A child that produced no node adds nothing.
		if (childElem == null) {
			return;
		}
		String name = childElem.name;
		// Nodes with any other name are dropped here, so only the Fallback branch survives in the
		// result.
		if (name.equalsIgnoreCase("Fallback")) {
			element.putChild("Fallback", childElem);
		}
	}
}
