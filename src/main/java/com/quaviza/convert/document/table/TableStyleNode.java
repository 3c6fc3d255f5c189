package com.quaviza.convert.document.table;

import com.quaviza.detect.XmlNode;

/**
 * A table style (a:tblStyle): its parts (wholeTbl, band1H, firstRow...) and tblBg are children
 * kept under their element names.
 */
public class TableStyleNode extends XmlNode {

	public TablePartNode getPartStyle(String part) {
		return (TablePartNode) getChild(part);
	}
}
