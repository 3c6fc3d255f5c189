package com.quaviza.model.shape;

import com.quaviza.detect.XmlNode;

/**
 * Text body properties (bodyPr). Every value is the raw attribute, or null when absent; the
 * autofit children are folded into attributes of the same node.
 */
public class BodyProperties extends XmlNode {

	public String getVertical() {
		return getAttribute("vert");
	}

	public String getAnchor() {
		return getAttribute("anchor");
	}

	public String getLeftInset() {
		return getAttribute("lIns");
	}

	public String getRightInset() {
		return getAttribute("rIns");
	}

	public String getTopInset() {
		return getAttribute("tIns");
	}

	public String getBottomInset() {
		return getAttribute("bIns");
	}

	public String getRotation() {
		return getAttribute("rot");
	}

	/**
	 * "1" when the body has noAutofit.
	 */
	public String getAutofit() {
		return getAttribute("noAutofit");
	}

	/**
	 * "1" when the body has spAutoFit.
	 */
	public String getShapeAutofit() {
		return getAttribute("spAutoFit");
	}

	/**
	 * normAutofit's fontScale, in thousandths of a percent.
	 */
	public String getFontScale() {
		return getAttribute("fontScale");
	}

	/**
	 * normAutofit's lnSpcReduction, in thousandths of a percent.
	 */
	public String getLineSpaceReduction() {
		return getAttribute("lnSpcReduction");
	}

	public String getWrap() {
		return getAttribute("wrap");
	}
}
