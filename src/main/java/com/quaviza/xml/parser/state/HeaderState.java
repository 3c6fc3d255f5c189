/*
 * Requires the second '-' of "<!--"; the comment body then goes to NoteState.
 */
package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;
import com.quaviza.xml2.ParseException;

/**
 * After "&lt;!-": the second '-' that opens a comment.
 */
public class HeaderState extends ParserState {
	public HeaderState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) throws ParseException {
		// "<!-x" is rejected rather than taken as a declaration.
		if (c != '-') {
			throw new ParseException("Expected '<!--'");
		}
		parser.flush();
		states().enterNote();
	}
}
