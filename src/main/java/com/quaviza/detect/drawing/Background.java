package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * A slide background (bg): its own fill under "bgPr" or a theme fill reference under "bgRef".
 */
public class Background extends XmlNode {
	public BackgroundReferenceNode getIndexRef() {
		XmlNode ref = getChild("bgRef");
		if (ref != null)
			return (BackgroundReferenceNode) ref;
		return null;
	}

	public BackgroundPropertiesNode getShape() {
		XmlNode props = getChild("bgPr");
		if (props != null)
			return (BackgroundPropertiesNode) props;
		return null;
	}
}
