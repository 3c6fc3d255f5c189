/*
 * Skips whitespace between an attribute name and its '=', as in "r:id = ...".
 */
package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;
import com.quaviza.xml2.ParseException;

/**
 * Whitespace between an attribute name and its '='.
 */
public class SizeState extends ParserState {
	public SizeState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) throws ParseException {
		if (c == '=') {
			states().enterColor();
		} else if (!isWhitespace(c)) {
			// Attributes without values are rejected: in <a b c="1">, the 'c' after "b " fails
			// here.
			throw new ParseException("Attribute " + buffers().getTagBuilder() + " has no value");
		}
	}
}
