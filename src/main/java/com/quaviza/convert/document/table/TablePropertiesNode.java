package com.quaviza.convert.document.table;

import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ShapeProperties;

/**
 * Table properties (a:tblPr). The six look flags are raw attributes, the fill and the embedded
 * table style are children kept under their element names, and the referenced style id is the
 * value of the tableStyleId child.
 */
public class TablePropertiesNode extends XmlNode {

	/**
	 * The first fill child in schema order, or null.
	 */
	public XmlNode getFill() {
		return ShapeProperties.findFill(this);
	}

	public boolean hasFirstColumn() {
		return isOn("firstCol");
	}

	public boolean hasHeaderRow() {
		return isOn("firstRow");
	}

	public boolean hasLastColumn() {
		return isOn("lastCol");
	}

	public boolean hasLastRow() {
		return isOn("lastRow");
	}

	public boolean hasBandedColumns() {
		return isOn("bandCol");
	}

	public boolean hasBandedRows() {
		return isOn("bandRow");
	}

	/**
	 * The id of the table style in the table styles part, or null.
	 */
	public String getTypeface() {
		XmlNode id = getChild("tableStyleId");
		return id != null ? id.value : null;
	}

	/**
	 * The table style given inside this tblPr, or null.
	 */
	public TableStyleNode getFontDef() {
		return (TableStyleNode) getChild("tableStyle");
	}

	private boolean isOn(String key) {
		String v = getAttribute(key);
		return v != null && (v.equals("1") || v.equalsIgnoreCase("true"));
	}
}
