package com.quaviza.drawing.model.text;

import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.StyleRef;
import com.quaviza.model.fill.FillNode;

/**
 * A table part's cell style (a:tcStyle): its fill, theme fill reference and borders are children
 * kept under their element names.
 */
public class CellStyleElement extends XmlNode {

	public StyleRef getFillRef() {
		return (StyleRef) getChild("fillRef");
	}

	public FillNode getGroupFill() {
		return (FillNode) getChild("fill");
	}

	public CellBordersElement getBorders() {
		return (CellBordersElement) getChild("tcBdr");
	}
}
