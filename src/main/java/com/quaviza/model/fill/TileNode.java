package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;

/**
 * The tile mode of a picture fill (tile): tx, ty, sx, sy, flip and algn as raw strings, each null
 * when absent.
 */
public class TileNode extends XmlNode {

	public XmlNode getTileRect() {
		return getChild("tileRect");
	}

	public String getOffsetX() {
		return getAttribute("tx");
	}

	public String getOffsetY() {
		return getAttribute("ty");
	}

	public String getScaleX() {
		return getAttribute("sx");
	}

	public String getScaleY() {
		return getAttribute("sy");
	}

	public String getFlip() {
		return getAttribute("flip");
	}
}
