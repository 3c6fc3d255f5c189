package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * A manualLayout flattened into attributes (x, y, w, h and their modes).
 */
public class XmlAttributes extends XmlNode {
}
