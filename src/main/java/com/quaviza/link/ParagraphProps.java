package com.quaviza.link;

import com.quaviza.detect.XmlNode;

/**
 * Paragraph properties of one list style level (lvl1pPr...): alignment, margin, indent, level and
 * tab size as attributes; spacing, bullets and the default run properties (defRPr) as children.
 * Each getter returns null when the value is not given here.
 */
public class ParagraphProps extends XmlNode {
	private static final String[] BULLETS = { "buNone", "buChar", "buAutoNum", "buBlip" };
	private static final String[] FILLS = { "gradFill", "blipFill", "pattFill", "grpFill", "noFill" };

	public String getAlignment() {
		return getAttribute("algn");
	}

	public String getMarginLeft() {
		return getAttribute("marL");
	}

	public String getIndent() {
		return getAttribute("indent");
	}

	public String getLevelAttribute() {
		return getAttribute("lvl");
	}

	public String getDefaultTabSize() {
		return getAttribute("defTabSz");
	}

	/**
	 * Line spacing (lnSpc).
	 */
	public FillSpec getSolidFill() {
		return (FillSpec) getChild("lnSpc");
	}

	/**
	 * Space before the paragraph (spcBef).
	 */
	public FillSpec getGradientFill() {
		return (FillSpec) getChild("spcBef");
	}

	/**
	 * Space after the paragraph (spcAft).
	 */
	public FillSpec getNoFill() {
		return (FillSpec) getChild("spcAft");
	}

	/**
	 * The bullet: the first of buNone, buChar, buAutoNum and buBlip given.
	 */
	public XmlNode getBulletNode() {
		for (String name : BULLETS) {
			XmlNode bullet = getChild(name);
			if (bullet != null)
				return bullet;
		}
		return null;
	}

	public XmlNode getBulletColor() {
		return getChild("buClr");
	}

	/**
	 * The underline type: the val of the default run properties' u.
	 */
	public String getUnderline() {
		XmlNode u = getRunProperty("u");
		return u != null ? u.getAttribute("val") : null;
	}

	public String getStrike() {
		return getRunAttribute("strike");
	}

	public String getBold() {
		return getRunAttribute("b");
	}

	public String getItalic() {
		return getRunAttribute("i");
	}

	/**
	 * Character spacing (spc) of the default run properties.
	 */
	public String getSpacing() {
		return getRunAttribute("spc");
	}

	/**
	 * The default run properties' font size, in hundredths of a point.
	 */
	public String getFontSize() {
		return getRunAttribute("sz");
	}

	/**
	 * The default run properties' solid fill, which holds the text colour.
	 */
	public XmlNode getFillNode() {
		return getRunProperty("solidFill");
	}

	/**
	 * The default run properties' other fill: the first of gradFill, blipFill, pattFill, grpFill
	 * and noFill given.
	 */
	public XmlNode getEffectNode() {
		for (String name : FILLS) {
			XmlNode fill = getRunProperty(name);
			if (fill != null)
				return fill;
		}
		return null;
	}

	private String getRunAttribute(String name) {
		XmlNode defRPr = getChild("defRPr");
		return defRPr != null ? defRPr.getAttribute(name) : null;
	}

	private XmlNode getRunProperty(String name) {
		XmlNode defRPr = getChild("defRPr");
		return defRPr != null ? defRPr.getChild(name) : null;
	}
}
