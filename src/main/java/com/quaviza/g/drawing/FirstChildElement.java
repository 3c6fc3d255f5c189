/*
 * Reads the element name of this node's first child, or returns null when getChildAt(0) gives no
 * node.
 */
package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

public class FirstChildElement extends XmlNode {

	public FirstChildElement() {
		super();
	} 

	public String getFirstChildName() {
		String result = null;
		XmlNode node = this.getChildAt(0);
		if(node != null)
			return node.name;
		
		return result;
	}
}
