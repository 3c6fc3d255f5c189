/*
 * Turns one notes-master reference element into a NumberNode that holds only an attribute; it
 * reads no text and dispatches no child elements, so its other callbacks are empty.
 */
package com.quaviza.presentation2;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.parse.ElementParser;
import com.quaviza.presentation.NumberNode;

import org.xml.sax.Attributes;

public class NotesMasterRefParser extends ElementParser {
	public NotesMasterRefParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new NumberNode();

		// The lookup is by the namespace that NamespaceConstants.getNamespace(2) returns, not by
		// the unprefixed name; when the attribute is absent, SAX returns null and no rId attribute
		// is stored.
		String relationshipId = attributes.getValue(NamespaceConstants.getNamespace(2), "id");
		if (relationshipId != null) {
			element.putAttribute("rId", relationshipId);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {
	}
}
