/*
 * Checks, character by character, that "<![" is followed by "CDATA[", then hands the body to
 * TextState.
 */
package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;
import com.quaviza.xml2.ParseException;

/**
 * After "&lt;![": reads the "CDATA[" that opens a CDATA section.
 */
public class DrawingState extends ParserState {
	private static final String OPEN = "CDATA[";

	public DrawingState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) throws ParseException {
		StringBuilder scratch = buffers().getScratchBuilder();
		scratch.append(c);
		// Each character must extend a prefix of OPEN: "CDA" passes, "CDX" fails at 'X'.
		if (!OPEN.startsWith(scratch.toString())) {
			throw new ParseException("Expected '<![CDATA['");
		}
		// Once all six characters match, the scratch is cleared for later use.
		if (scratch.length() == OPEN.length()) {
			scratch.setLength(0);
			parser.flush();
			states().enterText();
		}
	}
}
