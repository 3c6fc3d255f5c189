package com.quaviza.lineend;

import com.quaviza.detect.XmlNode;

/**
 * An arcTo path command: the radii wR and hR and the angles stAng and swAng, each a raw value or a
 * guide name.
 */
public class ArcToCommand extends XmlNode {

	public String getWr() {
		return getAttribute("wR");
	}

	public String getHr() {
		return getAttribute("hR");
	}

	public String getStAng() {
		return getAttribute("stAng");
	}

	public String getSwAng() {
		return getAttribute("swAng");
	}
}
