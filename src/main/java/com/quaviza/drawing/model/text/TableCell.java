package com.quaviza.drawing.model.text;

import com.quaviza.detect.XmlNode;

/**
 * A table cell (a:tc). Span and merge values are the raw attributes; tcPr is kept under its name
 * and the text bodies are the child list.
 */
public class TableCell extends XmlNode {

	public String getHMerge() {
		return getAttribute("hMerge");
	}

	public String getVMerge() {
		return getAttribute("vMerge");
	}

	public String getGridSpan() {
		return getAttribute("gridSpan");
	}

	public String getRowSpan() {
		return getAttribute("rowSpan");
	}

	public CellPropertiesElement getCellProperties() {
		return (CellPropertiesElement) getChild("tcPr");
	}
}
