package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;

/**
 * A quoted attribute value up to the matching quote; '&amp;' starts an entity reference.
 */
public class BorderState extends ParserState {
	public BorderState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) {
		if (c == buffers().getQuote()) {
			buffers().putAttributeValue(buffers().getValueBuilder().toString());
			buffers().setQuote((char) 0);
			states().enterStyle();
		} else if (c == '&') {
			buffers().getScratchBuilder().setLength(0);
			states().enterImage();
		} else {
			buffers().getValueBuilder().append(c);
		}
	}
}
