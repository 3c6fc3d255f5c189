package com.quaviza.convert.document.table;

import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.StyleRef;
import com.quaviza.theme.LineModel;

/**
 * One border of a table part's cell style (left, top, insideH...): an inline line (ln) and/or a
 * theme line reference (lnRef), kept under their element names.
 */
public class BorderLineNode extends XmlNode {

	public LineModel getLine() {
		return (LineModel) getChild("ln");
	}

	public StyleRef getLineRef() {
		return (StyleRef) getChild("lnRef");
	}
}
