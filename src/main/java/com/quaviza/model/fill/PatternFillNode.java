package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;
import com.quaviza.theme.ColorNode;

/**
 * A pattern fill (pattFill): the preset pattern name with its fgClr and bgClr colours.
 */
public class PatternFillNode extends XmlNode {

	public String getPreset() {
		return getAttribute("prst");
	}

	public ColorNode getForegroundColor() {
		return (ColorNode) getChild("fgClr");
	}

	public ColorNode getBackgroundColor() {
		return (ColorNode) getChild("bgClr");
	}
}
