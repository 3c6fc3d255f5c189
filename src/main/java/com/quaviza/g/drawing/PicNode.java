package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

/**
 * A picture (pic): nvPicPr, blipFill, spPr and style, keyed by tag name.
 */
public class PicNode extends XmlNode {

	/** Set when the picture is selected; it starts unselected. */
	public boolean selected = false;

	public BlipFill getBlipFill() {
		return (BlipFill) getChild("blipFill");
	}

	/**
	 * The blip of blipFill, which carries the resolved image path in embed; null when absent.
	 */
	public XmlNode getBlip() {
		BlipFill fill = getBlipFill();
		return fill != null ? fill.getChild("blip") : null;
	}

	public XmlNode getSpPr() {
		return getChild("spPr");
	}

	/**
	 * Only hidden="1" on nvPicPr/cNvPr counts as hidden.
	 */
	public boolean isHidden() {
		XmlNode nv = getChild("nvPicPr");
		XmlNode cNvPr = nv != null ? nv.getChild("cNvPr") : null;
		return cNvPr != null && "1".equals(cNvPr.getAttribute("hidden"));
	}
}
