package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;

/**
 * An attribute name, kept with its prefix (e.g. "r:id"), up to '=' or whitespace.
 */
public class FontState extends ParserState {
	public FontState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) {
		if (c == '=') {
			buffers().setAttrName(buffers().getTagBuilder().toString());
			states().enterColor();
		} else if (isWhitespace(c)) {
			buffers().setAttrName(buffers().getTagBuilder().toString());
			states().enterSize();
		} else {
			buffers().getTagBuilder().append(c);
		}
	}
}
