package com.quaviza.pptx.presentation.table;

import com.quaviza.detect.XmlNode;

/**
 * A table style list (tblStyleLst): its table styles keyed by styleId, and the default style's id
 * under the attribute "def".
 */
public class TableStyleList extends XmlNode {
	/**
	 * The table style whose styleId is id, or null.
	 */
	public XmlNode getFont(String id) {
		return getChild(id);
	}
}
