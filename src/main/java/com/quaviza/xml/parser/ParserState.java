package com.quaviza.xml.parser;

import com.quaviza.xml2.ParseException;

/**
 * One state of XmlParser's tokenizer. XmlParser hands every character to the current state, which
 * collects it into ParseBuffers, fires events and moves on through AttributeStates.
 */
public abstract class ParserState {
	protected final XmlParser parser;

	protected ParserState(XmlParser parser) {
		this.parser = parser;
	}

	public abstract void handle(char c) throws ParseException;

	protected ParseBuffers buffers() {
		return parser.getBuffers();
	}

	protected AttributeStates states() {
		return parser.getStates();
	}

	/**
	 * Splits a qualified name such as "a:t" into the prefix "a" and the tag name "t" and stores both
	 * for the next tag event; the prefix travels as the pending raw value.
	 */
	protected void setTagName(String qName) {
		int colon = qName.indexOf(':');
		String prefix = colon < 0 ? "" : qName.substring(0, colon);
		buffers().setTagName(qName.substring(colon + 1));
		buffers().setPrefix(prefix);
		buffers().setPendingRaw(prefix);
	}

	/**
	 * Appends c to the text; true when the text then ends with end, which is cut off.
	 */
	protected boolean appendUntil(char c, String end) {
		parser.appendChar(c);
		StringBuilder text = buffers().getTextBuilder();
		int start = text.length() - end.length();
		if (start < 0 || text.indexOf(end, start) != start)
			return false;
		text.setLength(start);
		return true;
	}

	protected static boolean isWhitespace(char c) {
		return c == ' ' || c == '\t' || c == '\n' || c == '\r';
	}
}
