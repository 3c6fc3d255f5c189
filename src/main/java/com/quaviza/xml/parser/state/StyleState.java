package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;

/**
 * Inside a start tag between attributes: skips whitespace, ends the tag on '&gt;', "/&gt;" or
 * "?&gt;", and starts an attribute name on any other character.
 */
public class StyleState extends ParserState {
	public StyleState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) {
		if (isWhitespace(c)) {
			return;
		}
		if (c == '>') {
			parser.openTag();
			states().enterRun();
		} else if (c == '/') {
			states().enterList();
		} else if (c == '?') {
			states().enterField();
		} else {
			buffers().getTagBuilder().setLength(0);
			buffers().getTagBuilder().append(c);
			states().enterFont();
		}
	}
}
