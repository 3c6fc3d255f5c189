package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;
import com.quaviza.xml2.ParseException;

/**
 * The character after '&lt;': an end tag ('/'), a comment, CDATA section or declaration ('!'),
 * or the first character of a start tag or processing instruction ('?') name.
 */
public class ParagraphState extends ParserState {
	public ParagraphState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) throws ParseException {
		if (c == '/') {
			buffers().getTagBuilder().setLength(0);
			states().enterTable();
		} else if (c == '!') {
			buffers().getScratchBuilder().setLength(0);
			states().enterHyperlink();
		} else if (isWhitespace(c) || c == '>' || c == '<') {
			throw new ParseException("Unexpected '" + c + "' after '<'");
		} else {
			// Marks the '<' just before this character as the tag's offset.
			parser.markTag();
			buffers().getTagBuilder().setLength(0);
			buffers().getTagBuilder().append(c);
			states().enterShape();
		}
	}
}
