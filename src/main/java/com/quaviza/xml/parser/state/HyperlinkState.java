package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;

/**
 * The character after "&lt;!": '-' may open a comment, '[' a CDATA section; anything else starts a
 * declaration such as DOCTYPE.
 */
public class HyperlinkState extends ParserState {
	public HyperlinkState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) {
		StringBuilder scratch = buffers().getScratchBuilder();
		scratch.setLength(0);
		if (c == '-') {
			states().enterHeader();
		} else if (c == '[') {
			states().enterDrawing();
		} else {
			scratch.append(c);
			states().enterSection();
		}
	}
}
