/*
 * Skips whitespace between an end tag's name and its '>', as in "</a:p  >".
 */
package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;
import com.quaviza.xml2.ParseException;

/**
 * Whitespace after an end tag's name, up to its '&gt;'.
 */
public class FooterState extends ParserState {
	public FooterState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) throws ParseException {
		if (c == '>') {
			// The tag name and prefix were stored by TableState's setTagName before entering this
			// state.
			parser.closeTag();
			states().enterRun();
		} else if (!isWhitespace(c)) {
			throw new ParseException("Unexpected '" + c + "' in </" + buffers().getCurrentTagName());
		}
	}
}
