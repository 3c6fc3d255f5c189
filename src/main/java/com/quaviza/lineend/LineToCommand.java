package com.quaviza.lineend;

import com.quaviza.detect.XmlNode;

/**
 * A lnTo path command; its pt child gives the end point.
 */
public class LineToCommand extends XmlNode {

	public String getX() {
		XmlNode pt = getChildAt(0);
		return pt != null ? pt.getAttribute("x") : null;
	}

	public String getY() {
		XmlNode pt = getChildAt(0);
		return pt != null ? pt.getAttribute("y") : null;
	}
}
