package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * A number reference (numRef) holding its numCache.
 */
public class NumRef extends XmlNode {
}
