package com.quaviza.link;

import com.quaviza.detect.XmlNode;

/**
 * A master's text styles (txStyles): one list style each for titles, body text and other text.
 */
public class TextStyles extends XmlNode {
	public TextListStyle getTitleStyle() {
		return (TextListStyle) getChild("titleStyle");
	}

	public TextListStyle getBodyStyle() {
		return (TextListStyle) getChild("bodyStyle");
	}

	public TextListStyle getOtherStyle() {
		return (TextListStyle) getChild("otherStyle");
	}
}
