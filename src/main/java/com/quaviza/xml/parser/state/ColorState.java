/*
 * Between an attribute's '=' and its opening quote, whitespace is skipped.
 */
package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;
import com.quaviza.xml2.ParseException;

/**
 * After an attribute's '=': waits for the quote that opens the value.
 */
public class ColorState extends ParserState {
	public ColorState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) throws ParseException {
		if (c == '"' || c == '\'') {
			// The quote is stored so BorderState ends the value only on the same kind, and
			// ImageState writes entities into the value.
			buffers().setQuote(c);
			buffers().getValueBuilder().setLength(0);
			states().enterBorder();
		} else if (!isWhitespace(c)) {
			// Values must be quoted: a="1" passes, a=1 fails here.
			throw new ParseException("Unquoted value of attribute " + buffers().getTagBuilder());
		}
	}
}
