package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

/**
 * A placeholder (ph): type, idx, sz, orient and hasCustomPrompt.
 */
public class BulletList extends XmlNode {

	/**
	 * The placeholder index (idx), or null.
	 */
	public String getId() {
		return getAttribute("idx");
	}

	/**
	 * The placeholder type, such as title or body; null when absent.
	 */
	public String getType() {
		return getAttribute("type");
	}
}
