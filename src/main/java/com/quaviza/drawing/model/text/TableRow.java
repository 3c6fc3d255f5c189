package com.quaviza.drawing.model.text;

import com.quaviza.detect.XmlNode;

/**
 * A table row (a:tr). Its cells are the child list; the height is the raw "h" attribute.
 */
public class TableRow extends XmlNode {

	public String getHeight() {
		return getAttribute("h");
	}
}
