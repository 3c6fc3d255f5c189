/*
 * Gives the eight border lines of a table part's cell style. Each getter looks up one child by its
 * element name and casts it to BorderLineNode, so an absent border gives null.
 */
package com.quaviza.drawing.model.text;

import com.quaviza.convert.document.table.BorderLineNode;
import com.quaviza.detect.XmlNode;

/**
 * The borders of a table part's cell style (a:tcBdr), kept under their element names.
 */
public class CellBordersElement extends XmlNode {

	public BorderLineNode getTop() {
		return (BorderLineNode) getChild("top");
	}

	public BorderLineNode getBottom() {
		return (BorderLineNode) getChild("bottom");
	}

	public BorderLineNode getLeft() {
		return (BorderLineNode) getChild("left");
	}

	public BorderLineNode getRight() {
		return (BorderLineNode) getChild("right");
	}

	public BorderLineNode getInsideHorizontal() {
		return (BorderLineNode) getChild("insideH");
	}

	public BorderLineNode getInsideVertical() {
		return (BorderLineNode) getChild("insideV");
	}

	/**
	 * The positive diagonal is the tr2bl line, running from top-right to bottom-left; the negative
	 * one below is tl2br.
	 */
	public BorderLineNode getDiagonalPositive() {
		return (BorderLineNode) getChild("tr2bl");
	}

	public BorderLineNode getDiagonalNegative() {
		return (BorderLineNode) getChild("tl2br");
	}
}
