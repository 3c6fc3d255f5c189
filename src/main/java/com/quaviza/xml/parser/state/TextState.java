package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;

/**
 * The body of a CDATA section up to "]]&gt;", delivered as text as written (no entity decoding).
 */
public class TextState extends ParserState {
	public TextState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) {
		if (appendUntil(c, "]]>")) {
			if (buffers().getTextBuilder().length() > 0) {
				parser.fireText();
			}
			parser.flush();
			states().enterRun();
		}
	}
}
