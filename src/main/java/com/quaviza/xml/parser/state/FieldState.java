package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;
import com.quaviza.xml2.ParseException;

/**
 * The '?' that ends a processing instruction such as &lt;?xml ...?&gt;: on '&gt;' it is delivered
 * as a start and an end tag named "?xml".
 */
public class FieldState extends ParserState {
	public FieldState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) throws ParseException {
		if (c != '>') {
			throw new ParseException("Expected '>' after '?' in <" + buffers().getCurrentTagName());
		}
		parser.openTag();
		buffers().setPendingRaw(buffers().getPrefix());
		parser.closeTag();
		states().enterRun();
	}
}
