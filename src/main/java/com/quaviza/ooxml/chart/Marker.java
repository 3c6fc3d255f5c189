package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * A series marker: symbol and size attributes and its spPr.
 */
public class Marker extends XmlNode {
}
