package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * A background fill reference (bgRef): "idx" picks a theme background fill (1001 and up) or fill,
 * and the colour child replaces the placeholder colour of that fill.
 */
public class BackgroundReferenceNode extends XmlNode {
	/**
	 * The idx attribute; 0 when it is absent or not a number, which picks no fill.
	 */
	public int getIndex() {
		try {
			return Integer.parseInt(getAttribute("idx"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
