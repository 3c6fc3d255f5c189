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
		parser.appendChar(c);
		StringBuilder text = buffers().getTextBuilder();
		int len = text.length();
		if (c == '>' && len >= 3 && text.charAt(len - 2) == ']' && text.charAt(len - 3) == ']') {
			text.setLength(len - 3);
			if (text.length() > 0) {
				parser.fireText();
			}
			parser.flush();
			states().enterRun();
		}
	}
}
