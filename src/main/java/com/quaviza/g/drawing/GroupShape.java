package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

/**
 * A group shape (grpSp): nvGrpSpPr and grpSpPr by key, the member shapes in childList.
 */
public class GroupShape extends XmlNode {

	/**
	 * The group's fill from grpSpPr, or null.
	 */
	public XmlNode getGroupFill() {
		XmlNode props = getChild("grpSpPr");
		return props != null ? ShapeProperties.findFill(props) : null;
	}

	/**
	 * The group transform (grpSpPr/xfrm), with its child offset and extent; null when absent.
	 */
	public Transform getTransform() {
		XmlNode props = getChild("grpSpPr");
		return props != null ? (Transform) props.getChild("xfrm") : null;
	}
}
