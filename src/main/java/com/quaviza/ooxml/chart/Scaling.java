package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * An axis scaling element: min and max as given in the document, or null.
 */
public class Scaling extends XmlNode {

	public String getMin() {
		return getAttribute("min");
	}

	public String getMax() {
		return getAttribute("max");
	}
}
