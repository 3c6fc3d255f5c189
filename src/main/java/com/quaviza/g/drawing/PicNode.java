package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

/**
 * A picture (pic): nvPicPr, blipFill, spPr and style, keyed by tag name. It reads like a shape
 * whose non-visual properties are nvPicPr.
 */
public class PicNode extends ShapeNode {

	@Override
	public XmlNode getNvSpPr() {
		return getChild("nvPicPr");
	}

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
}
