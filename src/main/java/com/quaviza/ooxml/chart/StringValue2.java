package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * One cached point (pt): its idx attribute and its value v.
 */
public class StringValue2 extends XmlNode {

	/**
	 * The text of the point's v child, or null.
	 */
	public String getStringValue() {
		XmlNode v = getChild("v");
		return v != null ? v.getValue() : null;
	}
}
