package com.quaviza.link;

import com.quaviza.detect.XmlNode;

/**
 * A list style (lstStyle, titleStyle, defaultTextStyle...): paragraph properties per outline level,
 * keyed "lvl1pPr" to "lvl9pPr", and "defPPr".
 */
public class TextListStyle extends XmlNode {
	/**
	 * level is one-based, so "1" gives lvl1pPr.
	 */
	public ParagraphProps getParagraphProps(String level) {
		return (ParagraphProps) getChild("lvl" + level + "pPr");
	}
}
