package com.quaviza.pptx.model.nodes;

import com.quaviza.detect.XmlNode;

/**
 * The slide size (sldSz): width cx and height cy in EMU, and the size type.
 */
public class SlideSizeNode extends XmlNode {
	public String getWidth() {
		return getAttribute("cx");
	}

	public String getHeight() {
		return getAttribute("cy");
	}
}
