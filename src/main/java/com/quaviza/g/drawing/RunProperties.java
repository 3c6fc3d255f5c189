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
		return findChild("rPr");
	}
}
