package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

/**
 * A text run (r): its rPr by key, the t text and other content in childList.
 */
public class RunNode extends XmlNode {

	public XmlNode getRunProperties() {
		return getChild("rPr");
	}
}
