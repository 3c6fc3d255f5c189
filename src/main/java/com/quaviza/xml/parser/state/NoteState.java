package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;

/**
 * The body of a comment up to "--&gt;", delivered as one comment event.
 */
public class NoteState extends ParserState {
	public NoteState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) {
		if (appendUntil(c, "-->")) {
			parser.fireComment();
			parser.flush();
			states().enterRun();
		}
	}
}
