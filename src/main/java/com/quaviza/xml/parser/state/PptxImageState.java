package com.quaviza.xml.parser.state;

import com.quaviza.xml.parser.XmlParser;

/**
 * ImageState for OOXML parts: only XML's predefined entities and character references decode.
 */
public class PptxImageState extends ImageState {
	public PptxImageState(XmlParser parser) {
		super(parser);
	}

	@Override
	protected char decode(String name) {
		if (name.charAt(0) == '#' || name.equals("amp") || name.equals("lt") || name.equals("gt")
				|| name.equals("quot") || name.equals("apos")) {
			return super.decode(name);
		}
		return 0;
	}
}
