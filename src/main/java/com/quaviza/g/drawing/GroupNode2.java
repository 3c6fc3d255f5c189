/*
 * An XmlNode whose only addition is setting its type to NamespaceConstants.GROUP on construction.
 */
package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.detect.NamespaceConstants;

public class GroupNode2 extends XmlNode {
	
	public GroupNode2() {
		super();
		type = NamespaceConstants.GROUP;
	}

}
