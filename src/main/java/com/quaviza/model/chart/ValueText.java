package com.quaviza.model.chart;

import com.quaviza.detect.XmlNode;

/**
 * The text of a v element, in value.
 */
public class ValueText extends XmlNode {
}
