package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * The text of a formula (f) element, in value.
 */
public class Formula extends XmlNode {
}
