package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * The text of a formatCode element, in value.
 */
public class FormatCode extends XmlNode {
}
