package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;
import com.quaviza.xml2.ParseException;

/**
 * The '/' of a self-closing tag: on '&gt;' the tag is delivered as a start and an end tag.
 */
public class ListState extends ParserState {
	/** The character that ends the tag before its '&gt;'. */
	private final char mark;

	public ListState(XmlParser parser) {
		this(parser, '/');
	}

	protected ListState(XmlParser parser, char mark) {
		super(parser);
		this.mark = mark;
	}

	@Override
	public void handle(char c) throws ParseException {
		if (c != '>') {
			throw new ParseException("Expected '>' after '" + mark + "' in <" + buffers().getCurrentTagName());
		}
		parser.openTag();
		// openTag clears the prefix it sent; the end tag needs it again.
		buffers().setPendingRaw(buffers().getPrefix());
		parser.closeTag();
		states().enterRun();
	}
}
