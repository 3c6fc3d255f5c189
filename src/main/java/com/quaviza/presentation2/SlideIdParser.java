/*
 * Reads one slide id element into a SlideIdNode that holds only attributes, since the element's
 * text and children are ignored.
 */
package com.quaviza.presentation2;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.parse.ElementParser;
import com.quaviza.pptx.model.nodes.SlideIdNode;

import org.xml.sax.Attributes;

public class SlideIdParser extends ElementParser {

	public SlideIdParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new SlideIdNode();

		// Two attributes share the local name id. The first lookup is by qualified name with no
		// namespace, and the second is by the namespace from NamespaceConstants.getNamespace(2).
		// Each is stored only when present, under id and rId.
		String id = attributes.getValue("id");
		String relationshipId = attributes.getValue(NamespaceConstants.getNamespace(2), "id");

		if (id != null) {
			element.putAttribute("id", id);
		}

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
