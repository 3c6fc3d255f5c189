package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;

/**
 * The name of a start tag or processing instruction, up to whitespace, '&gt;', '/' or the '?'
 * that ends a processing instruction.
 */
public class ShapeState extends ParserState {
	public ShapeState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) {
		StringBuilder name = buffers().getTagBuilder();
		if (isWhitespace(c)) {
			setTagName(name.toString());
			states().enterStyle();
		} else if (c == '>') {
			setTagName(name.toString());
			parser.openTag();
			states().enterRun();
		} else if (c == '/') {
			setTagName(name.toString());
			states().enterList();
		} else if (c == '?' && name.length() > 1 && name.charAt(0) == '?') {
			setTagName(name.toString());
			states().enterField();
		} else {
			name.append(c);
		}
	}
}
