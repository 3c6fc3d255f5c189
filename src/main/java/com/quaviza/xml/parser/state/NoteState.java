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
		parser.appendChar(c);
		StringBuilder text = buffers().getTextBuilder();
		int len = text.length();
		if (c == '>' && len >= 3 && text.charAt(len - 2) == '-' && text.charAt(len - 3) == '-') {
			text.setLength(len - 3);
			parser.fireComment();
			parser.flush();
			states().enterRun();
		}
	}
}
