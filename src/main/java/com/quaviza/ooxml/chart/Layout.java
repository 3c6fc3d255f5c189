package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * A layout element holding its manualLayout.
 */
public class Layout extends XmlNode {
}
