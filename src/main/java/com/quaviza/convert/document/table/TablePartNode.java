package com.quaviza.convert.document.table;

import com.quaviza.detect.XmlNode;
import com.quaviza.drawing.model.text.CellStyleElement;
import com.quaviza.h.a.text.RunProperties;

/**
 * One part of a table style (wholeTbl, band1H...): its cell style (tcStyle) and its text style
 * (tcTxStyle), kept under their element names.
 */
public class TablePartNode extends XmlNode {

	public CellStyleElement getBorderStyle() {
		return (CellStyleElement) getChild("tcStyle");
	}

	public RunProperties getShadowStyle() {
		return (RunProperties) getChild("tcTxStyle");
	}
}
