package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;

/**
 * The name of an end tag after "&lt;/", up to '&gt;' or whitespace.
 */
public class TableState extends ParserState {
	public TableState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) {
		if (c == '>') {
			setTagName(buffers().getTagBuilder().toString());
			parser.closeTag();
			states().enterRun();
		} else if (isWhitespace(c)) {
			setTagName(buffers().getTagBuilder().toString());
			states().enterFooter();
		} else {
			buffers().getTagBuilder().append(c);
		}
	}
}
