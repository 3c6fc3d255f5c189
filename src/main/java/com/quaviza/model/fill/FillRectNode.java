package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;

/**
 * The stretch mode of a picture fill (stretch). Its edges are those of the fillRect child; each is
 * null when the child or the attribute is absent.
 */
public class FillRectNode extends XmlNode {

	public String getLeft() {
		return getEdge("l");
	}

	public String getTop() {
		return getEdge("t");
	}

	public String getRight() {
		return getEdge("r");
	}

	public String getBottom() {
		return getEdge("b");
	}

	private String getEdge(String key) {
		XmlNode rect = getChild("fillRect");
		return rect != null ? rect.getAttribute(key) : null;
	}
}
