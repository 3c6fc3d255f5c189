package com.quaviza.model.chart;

import com.quaviza.detect.XmlNode;

/**
 * A string reference (strRef) holding its strCache and formula f.
 */
public class StringRef extends XmlNode {
}
