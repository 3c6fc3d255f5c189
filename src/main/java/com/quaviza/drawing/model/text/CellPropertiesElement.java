package com.quaviza.drawing.model.text;

import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ShapeProperties;
import com.quaviza.theme.LineModel;

/**
 * Cell properties (a:tcPr). Margins and anchors are raw attributes; the border lines and the fill
 * are children kept under their element names.
 */
public class CellPropertiesElement extends XmlNode {

	/**
	 * The first fill child in schema order, or null.
	 */
	public XmlNode getFill() {
		return ShapeProperties.findFill(this);
	}

	public LineModel getTopBorder() {
		return (LineModel) getChild("lnT");
	}

	public LineModel getBottomBorder() {
		return (LineModel) getChild("lnB");
	}

	public LineModel getLeftBorder() {
		return (LineModel) getChild("lnL");
	}

	public LineModel getRightBorder() {
		return (LineModel) getChild("lnR");
	}

	public LineModel getDiagonalNegativeBorder() {
		return (LineModel) getChild("lnTlToBr");
	}

	public LineModel getDiagonalPositiveBorder() {
		return (LineModel) getChild("lnBlToTr");
	}
}
