package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;
import com.quaviza.xml2.ParseException;

/**
 * The '/' of a self-closing tag: on '&gt;' the tag is delivered as a start and an end tag.
 */
public class ListState extends ParserState {
	public ListState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) throws ParseException {
		if (c != '>') {
			throw new ParseException("Expected '>' after '/' in <" + buffers().getCurrentTagName());
		}
		parser.openTag();
		// openTag clears the prefix it sent; the end tag needs it again.
		buffers().setPendingRaw(buffers().getPrefix());
		parser.closeTag();
		states().enterRun();
	}
}
