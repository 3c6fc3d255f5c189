package com.quaviza.model.chart;

import com.quaviza.detect.XmlNode;

/**
 * The text of a run's t element, in value.
 */
public class StringValue extends XmlNode {
}
