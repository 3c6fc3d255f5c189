package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Background properties (bgPr): the background fill keyed by its tag name.
 */
public class BackgroundPropertiesNode extends XmlNode {
	private static final String[] FILLS = { "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill" };

	/**
	 * The background fill: the first of noFill, solidFill, gradFill, blipFill, pattFill and grpFill
	 * given.
	 */
	public XmlNode getOutline() {
		for (String name : FILLS) {
			XmlNode fill = getChild(name);
			if (fill != null)
				return fill;
		}
		return null;
	}
}
