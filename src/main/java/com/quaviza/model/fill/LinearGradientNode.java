package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;

/**
 * A linear gradient shading (lin): ang and scaled.
 */
public class LinearGradientNode extends XmlNode {

	/**
	 * The raw ang attribute, in 60000ths of a degree; null when absent.
	 */
	public String getAngle() {
		return getAttribute("ang");
	}
}
