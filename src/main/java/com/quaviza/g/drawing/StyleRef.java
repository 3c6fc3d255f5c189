package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.theme.SchemeColorNode;

/**
 * A style reference (lnRef, fillRef, effectRef, fontRef): an index into the theme's style lists
 * (idx) and at most one colour, keyed by its tag name.
 */
public class StyleRef extends XmlNode {

	/**
	 * The idx attribute; 0 (no style) when it is absent or not a number.
	 */
	public int getIndex() {
		String idx = getAttribute("idx");
		if (idx == null) {
			return 0;
		}
		try {
			return Integer.parseInt(idx.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public SchemeColorNode getSchemeColor() {
		return (SchemeColorNode) getChild("schemeClr");
	}
}
