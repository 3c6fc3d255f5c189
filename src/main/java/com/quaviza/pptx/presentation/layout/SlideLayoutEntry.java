package com.quaviza.pptx.presentation.layout;

import com.quaviza.detect.XmlNode;
import com.quaviza.h.a.layout.LayoutSlide;

/**
 * One slide layout of the deck: its part path under "path", its relationships under
 * "Relationship" and the layout itself under "sldLayout".
 */
public class SlideLayoutEntry extends XmlNode {
	public LayoutSlide getSlideLayout() {
		XmlNode layout = getChild("sldLayout");
		if (layout != null)
			return (LayoutSlide) layout;
		return null;
	}
}
