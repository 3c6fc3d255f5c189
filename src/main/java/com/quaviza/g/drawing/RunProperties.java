package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.detect.NamespaceConstants;

public class RunProperties extends XmlNode {

	public RunProperties() {
		super();
		// Every instance carries the RUN_PROPERTIES type from construction on.
		type = NamespaceConstants.RUN_PROPERTIES;
	}
	
	public XmlNode getRPr() {
		return getChild("rPr");
	}

	/** The font size (sz) in hundredths of a point, or null. */
	public String getSize() {
		return getAttribute("sz");
	}

	/** The underline style, held by the u child as val; null when absent. */
	public String getUnderline() {
		XmlNode u = getChild("u");
		return u != null ? u.getAttribute("val") : null;
	}

	public String getBold() {
		return getAttribute("b");
	}

	public String getItalic() {
		return getAttribute("i");
	}

	/** The strike style, such as noStrike or sngStrike; null when absent. */
	public String getStrike() {
		return getAttribute("strike");
	}

	/** The text colour (solidFill), or null. */
	public XmlNode getColorNode() {
		return getChild("solidFill");
	}

	/** The fill of the text (noFill, solidFill, gradFill, blipFill, pattFill, grpFill), or null. */
	public XmlNode getFillNode() {
		return ShapeProperties.findFill(this);
	}

	public XmlNode getHyperlinkClick() {
		return getChild("hlinkClick");
	}

	/**
	 * The fonts of the run (latin, ea, cs, sym): a node whose childList holds one ExternalLink per
	 * font; null when none is given.
	 */
	public XmlNode getHyperlinks() {
		return getChild("typeface");
	}
}
