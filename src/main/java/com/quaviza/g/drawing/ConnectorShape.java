package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.theme.LineModel;

/**
 * A connection shape (cxnSp): nvCxnSpPr, spPr and style. It reads like a shape whose non-visual
 * properties are nvCxnSpPr.
 */
public class ConnectorShape extends ShapeNode {

	@Override
	public XmlNode getNvSpPr() {
		return getChild("nvCxnSpPr");
	}

	/**
	 * The fill of spPr, or null.
	 */
	public XmlNode getFill() {
		return getOutline();
	}

	/**
	 * The line properties of spPr, or null.
	 */
	public LineModel getLine() {
		return getFillPaint();
	}
}
