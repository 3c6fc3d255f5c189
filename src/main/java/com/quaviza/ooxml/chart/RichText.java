/*
 * Each getter casts the child stored under p to Paragraph and forwards the lookup of text, run
 * properties or paragraph properties to it, giving null when no p is present.
 */
package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * Rich text (rich): its paragraph under the key p.
 */
public class RichText extends XmlNode {

	public String getText() {
		XmlNode p = getChild("p");
		return p != null ? ((Paragraph) p).getText() : null;
	}

	public XmlNode getRunProperties() {
		XmlNode p = getChild("p");
		return p != null ? ((Paragraph) p).getRunProperties() : null;
	}

	public XmlNode getParagraphProperties() {
		XmlNode p = getChild("p");
		return p != null ? ((Paragraph) p).getParagraphProperties() : null;
	}
}
