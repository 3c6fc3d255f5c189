package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;

/**
 * An l/t/r/b rectangle (tileRect, srcRect, fillRect, fillToRect). Each edge is the raw attribute in
 * thousandths of a percent, or null when absent.
 */
public class TileRectNode extends XmlNode {

	public String getLeft() {
		return getAttribute("l");
	}

	public String getTop() {
		return getAttribute("t");
	}

	public String getRight() {
		return getAttribute("r");
	}

	public String getBottom() {
		return getAttribute("b");
	}
}
