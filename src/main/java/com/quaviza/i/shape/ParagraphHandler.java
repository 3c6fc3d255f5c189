/*
 * Builds a Paragraph from a paragraph element by routing each child to a handler: pPr, r, br, fld
 * and endParaRPr each have one, and anything else goes to the fallback. Paragraph properties and
 * end-of-paragraph run properties are stored by name, while runs, breaks, fields and fallback
 * nodes are added in sequence.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.Paragraph;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class ParagraphHandler extends ElementParser {
	public ParagraphHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		if (name.equalsIgnoreCase("pPr")) {
			child = new PlaceholderHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("r")) {
			child = new ParagraphRunHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("br")) {
			child = new RunHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("fld")) {
			child = new FieldHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("endParaRPr")) {
			child = new EndParaRunPropsHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, name, sName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new Paragraph();
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
		XmlNode node = child.getElement();
		if (node != null) {
			// The test reads the built node's own name for pPr but the ended element's name for
			// endParaRPr; other nodes go through addChild, so two r runs, for example, are both
			// appended rather than sharing a key.
			if (node.name.equalsIgnoreCase("pPr")
					|| name.equalsIgnoreCase("endParaRPr")) {
				element.putChild(name, node);
			} else {
				element.addChild(node);
			}
		}
	}
}
