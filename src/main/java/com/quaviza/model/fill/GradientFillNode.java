package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;
import com.quaviza.lineend.PathElement;

/**
 * A gradient fill (gradFill): flip and rotWithShape, with gsLst, lin or path, and tileRect keyed by
 * tag name.
 */
public class GradientFillNode extends XmlNode {

	/**
	 * The linear shading (lin), or null for a path gradient.
	 */
	public LinearGradientNode getLinearGradient() {
		return (LinearGradientNode) getChild("lin");
	}

	/**
	 * The path shading (path) with its fillToRect, or null for a linear gradient.
	 */
	public PathElement getPath() {
		return (PathElement) getChild("path");
	}
}
