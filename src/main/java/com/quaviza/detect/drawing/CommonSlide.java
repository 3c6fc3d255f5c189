package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Common slide data (cSld) of a slide, layout or master: the background under "bg", the shape tree
 * under "spTree" and the controls, keyed by tag name.
 */
public class CommonSlide extends XmlNode {
	public Background getBackground() {
		XmlNode bg = getChild("bg");
		if (bg != null)
			return (Background) bg;
		return null;
	}

	/**
	 * The background's own properties (bgPr); null when the background refers to the theme instead.
	 */
	public XmlNode getBackgroundProps() {
		Background bg = getBackground();
		if (bg != null)
			return bg.getShape();
		return null;
	}
}
