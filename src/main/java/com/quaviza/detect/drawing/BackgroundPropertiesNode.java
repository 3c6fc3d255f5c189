package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ShapeProperties;

/**
 * Background properties (bgPr): the background fill keyed by its tag name.
 */
public class BackgroundPropertiesNode extends XmlNode {

	/**
	 * The background fill: the first of noFill, solidFill, gradFill, blipFill, pattFill and grpFill
	 * given.
	 */
	public XmlNode getOutline() {
		return ShapeProperties.findFill(this);
	}
}
