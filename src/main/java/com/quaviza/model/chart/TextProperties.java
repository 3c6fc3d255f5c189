package com.quaviza.model.chart;

import com.quaviza.detect.XmlNode;

/**
 * Text properties (txPr): bodyPr and lstStyle by name, paragraphs in childList.
 */
public class TextProperties extends XmlNode {
}
