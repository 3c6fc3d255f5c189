package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * Category data (cat): its strRef or numRef by name.
 */
public class BlipFill extends XmlNode {
}
