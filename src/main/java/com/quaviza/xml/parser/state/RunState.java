package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;

/**
 * Character data between tags, the state every parse starts in. Text is collected until the next
 * '&lt;' and delivered as one text event; '&amp;' starts an entity reference. A byte order mark
 * before the first tag is skipped.
 */
public class RunState extends ParserState {
	public RunState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) {
		if (c == '<') {
			String text = parser.getText();
			if (text.length() > 0 && (parser.isKeepWhitespace() || text.trim().length() > 0)) {
				parser.fireText();
			}
			parser.flush();
			states().enterParagraph();
		} else if (c == '&') {
			buffers().getScratchBuilder().setLength(0);
			states().enterImage();
		} else if (c != '\uFEFF' || buffers().getCurrentTagName() != null) {
			// A byte order mark before the first tag is no text.
			parser.appendChar(c);
		}
	}
}
