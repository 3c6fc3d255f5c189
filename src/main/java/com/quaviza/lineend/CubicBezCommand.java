package com.quaviza.lineend;

import com.quaviza.detect.XmlNode;

/**
 * A cubicBezTo path command: the two control points and the end point are its three pt.
 */
public class CubicBezCommand extends XmlNode {

	public String getX1() {
		return getPoint(0, "x");
	}

	public String getY1() {
		return getPoint(0, "y");
	}

	public String getX2() {
		return getPoint(1, "x");
	}

	public String getY2() {
		return getPoint(1, "y");
	}

	public String getX3() {
		return getPoint(2, "x");
	}

	public String getY3() {
		return getPoint(2, "y");
	}

	private String getPoint(int index, String key) {
		XmlNode pt = getChildAt(index);
		return pt != null ? pt.getAttribute(key) : null;
	}
}
