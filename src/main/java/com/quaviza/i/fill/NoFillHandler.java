/*
 * Records an explicit no-fill by building an empty NoFillNode; children, their ends and text are
 * ignored, so the presence of the node carries its whole meaning.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.model.fill.NoFillNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class NoFillHandler extends ElementParser {
	public NoFillHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new NoFillNode();
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
