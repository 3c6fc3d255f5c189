package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

/**
 * A graphic frame (graphicFrame): nvGraphicFramePr, xfrm and the graphic's graphicData, whose first
 * child (tbl, chart, relIds, oleObj, AlternateContent) tells what the frame holds.
 */
public class GraphicFrame extends XmlNode {

	/**
	 * The graphicData node, or null.
	 */
	public FirstChildElement getFirstChild() {
		return (FirstChildElement) getChild("graphic");
	}

	/**
	 * The name of graphicData's first child, such as tbl or chart; null when there is none.
	 */
	public String getGraphicType() {
		FirstChildElement data = getFirstChild();
		return data != null ? data.getFirstChildName() : null;
	}

	public Transform getTransform() {
		return (Transform) getChild("xfrm");
	}

	/**
	 * The placeholder (nvGraphicFramePr/nvPr/ph), or null.
	 */
	public BulletList getBulletList() {
		XmlNode nv = getChild("nvGraphicFramePr");
		if (nv != null) {
			XmlNode nvPr = nv.getChild("nvPr");
			if (nvPr != null) {
				return (BulletList) nvPr.getChild("ph");
			}
		}
		return null;
	}

	/**
	 * Only hidden="1" or "true" (any case) on nvGraphicFramePr/cNvPr counts as hidden.
	 */
	public boolean isHidden() {
		XmlNode nv = getChild("nvGraphicFramePr");
		XmlNode cNvPr = nv != null ? nv.getChild("cNvPr") : null;
		return cNvPr != null && ("1".equals(cNvPr.getAttribute("hidden")) || "true".equalsIgnoreCase(cNvPr.getAttribute("hidden")));
	}
}
