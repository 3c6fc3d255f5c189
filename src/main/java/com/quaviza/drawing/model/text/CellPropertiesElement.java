package com.quaviza.drawing.model.text;

import com.quaviza.detect.XmlNode;
import com.quaviza.theme.LineModel;

/**
 * Cell properties (a:tcPr). Margins and anchors are raw attributes; the border lines and the fill
 * are children kept under their element names.
 */
public class CellPropertiesElement extends XmlNode {

	private static final String[] FILLS = {"noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill"};

	/**
	 * The first fill child in schema order, or null.
	 */
	public XmlNode getFill() {
		for (String name : FILLS) {
			XmlNode fill = getChild(name);
			if (fill != null)
				return fill;
		}
		return null;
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
