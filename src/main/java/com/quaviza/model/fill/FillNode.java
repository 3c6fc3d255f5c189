package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;

import java.util.Iterator;

/**
 * A fill choice: one of noFill, solidFill, gradFill, blipFill, pattFill or grpFill, keyed by its
 * tag name.
 */
public class FillNode extends XmlNode {

	/**
	 * Returns the chosen fill node, or null when none was parsed. Its name tells the fill type.
	 */
	public XmlNode getFill() {
		if (children == null) {
			return null;
		}
		Iterator iter = children.values().iterator();
		return iter.hasNext() ? (XmlNode) iter.next() : null;
	}
}
