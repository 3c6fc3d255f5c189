package com.quaviza.xml.parser.state;

import com.quaviza.html.entity.HtmlEntities;
import com.quaviza.xml.parser.ParserState;
import com.quaviza.xml.parser.XmlParser;
import com.quaviza.xml2.ParseException;

/**
 * An entity reference after '&amp;', in text or in an attribute value. On ';' the decoded character
 * goes to the text (or, inside a quoted value, to the value) and the state that started the
 * reference takes over again. A name that does not decode is kept as written. This state decodes
 * every HTML entity name; PptxImageState only XML's.
 */
public class ImageState extends ParserState {
	/** Longer names are not entity references: "&amp;" and the name are kept as text. */
	private static final int MAX_NAME = 32;

	public ImageState(XmlParser parser) {
		super(parser);
	}

	@Override
	public void handle(char c) throws ParseException {
		StringBuilder name = buffers().getScratchBuilder();
		StringBuilder target = buffers().getQuote() != 0 ? buffers().getValueBuilder() : buffers().getTextBuilder();
		if (c == ';') {
			char ch = name.length() > 0 ? decode(name.toString()) : 0;
			if (ch != 0) {
				target.append(ch);
			} else {
				target.append('&').append(name).append(';');
			}
			name.setLength(0);
			states().pop();
		} else if ((Character.isLetterOrDigit(c) || c == '#') && name.length() < MAX_NAME) {
			name.append(c);
		} else {
			// Not a reference: keep what was read and let the previous state take this character.
			target.append('&').append(name);
			name.setLength(0);
			ParserState previous = states().peek();
			states().pop();
			previous.handle(c);
		}
	}

	/**
	 * @return the character for an entity name such as "amp" or "#x26", or 0 if it is unknown
	 */
	protected char decode(String name) {
		return HtmlEntities.decodeEntity(name);
	}
}
