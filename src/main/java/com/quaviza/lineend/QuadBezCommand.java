package com.quaviza.lineend;

import com.quaviza.detect.XmlNode;

/**
 * A quadBezTo path command: the control point and the end point are its first and second pt.
 */
public class QuadBezCommand extends XmlNode {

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

	protected String getPoint(int index, String key) {
		XmlNode pt = getChildAt(index);
		return pt != null ? pt.getAttribute(key) : null;
	}
}
