package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * A rich text paragraph (p): its runs, fields and paragraph properties in document order.
 */
public class Paragraph extends XmlNode {

	/**
	 * The text of all runs joined, or null when no run has text.
	 */
	public String getText() {
		StringBuilder sb = null;
		for (int i = 0; childList != null && i < childList.size(); i++) {
			XmlNode t = ((XmlNode) childList.get(i)).getChild("t");
			if (t != null && t.getValue() != null) {
				if (sb == null) {
					sb = new StringBuilder();
				}
				sb.append(t.getValue());
			}
		}
		return sb == null ? null : sb.toString();
	}

	/**
	 * The run properties of the first run that has them.
	 */
	public XmlNode getRunProperties() {
		for (int i = 0; childList != null && i < childList.size(); i++) {
			XmlNode node = (XmlNode) childList.get(i);
			if (node instanceof Run && node.getChild("rPr") != null) {
				return node.getChild("rPr");
			}
		}
		return null;
	}

	/**
	 * The paragraph properties: the first child that is not a run.
	 */
	public XmlNode getParagraphProperties() {
		for (int i = 0; childList != null && i < childList.size(); i++) {
			XmlNode node = (XmlNode) childList.get(i);
			if (!(node instanceof Run) && node.getChild("t") == null) {
				return node;
			}
		}
		return null;
	}
}
