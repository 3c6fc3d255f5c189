package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.detect.lineend.AvList;

/**
 * A preset geometry (prstGeom): the preset shape name (prst) and its adjust values (avLst).
 */
public class PrstGeomNode extends XmlNode {

	public String getPresetName() {
		return getAttribute("prst");
	}

	/**
	 * The avLst, or null when the shape keeps the preset's default adjust values.
	 */
	public AvList getAdjustValues() {
		return (AvList) getChild("avLst");
	}
}
