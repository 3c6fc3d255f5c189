package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.link.ParagraphProps;
import com.quaviza.link.TextListStyle;
import com.quaviza.model.shape.BodyProperties;

/**
 * A text body (txBody): bodyPr and lstStyle by key, the paragraphs in childList.
 */
public class TextBody extends XmlNode {

	public BodyProperties getBodyProperties() {
		return (BodyProperties) getChild("bodyPr");
	}

	/**
	 * The list style's paragraph properties for a level "1" to "9" (lstStyle/lvlNpPr), or null.
	 */
	public ParagraphProps getLevel(String level) {
		XmlNode lstStyle = getChild("lstStyle");
		if (lstStyle != null) {
			return ((TextListStyle) lstStyle).getParagraphProps(level);
		}
		return null;
	}
}
