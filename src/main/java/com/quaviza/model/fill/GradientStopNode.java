package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;

/**
 * A gradient stop (gs): its position and its colour keyed by tag name.
 */
public class GradientStopNode extends XmlNode {

	/**
	 * The raw pos attribute, in thousandths of a percent; null when absent.
	 */
	public String getPosition() {
		return getAttribute("pos");
	}
}
