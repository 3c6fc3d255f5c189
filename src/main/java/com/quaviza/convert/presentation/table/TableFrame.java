package com.quaviza.convert.presentation.table;

import com.quaviza.convert.document.table.TablePropertiesNode;
import com.quaviza.detect.XmlNode;

/**
 * A table (a:tbl). tblPr and tblGrid are kept under their element names; the rows are the child
 * list.
 */
public class TableFrame extends XmlNode {

	public TableGrid getGrid() {
		return (TableGrid) getChild("tblGrid");
	}

	public TablePropertiesNode getTableStyle() {
		return (TablePropertiesNode) getChild("tblPr");
	}
}
