package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.theme.LineModel;

/**
 * Shape properties (spPr): xfrm, the fill, prstGeom or custGeom, ln and effectLst, each keyed by
 * its tag name.
 */
public class ShapeProperties extends XmlNode {

	/** The tag names a fill of spPr or grpSpPr can have. */
	private static final String[] FILLS = {
		"noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill"
	};

	/**
	 * The fill node, whose name tells the fill type; null when spPr has no fill.
	 */
	public XmlNode getFill() {
		return findFill(this);
	}

	/**
	 * The fill child of a properties node (spPr, grpSpPr, bgPr, tblPr, tcPr), or null.
	 */
	public static XmlNode findFill(XmlNode props) {
		for (String name : FILLS) {
			XmlNode fill = props.getChild(name);
			if (fill != null) {
				return fill;
			}
		}
		return null;
	}

	/**
	 * The line properties (ln), or null.
	 */
	public LineModel getLine() {
		return (LineModel) getChild("ln");
	}
}
