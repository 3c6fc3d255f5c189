package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * A number cache (numCache): its pt points in childList, ptCount and formatCode.
 */
public class NumCache extends XmlNode {
}
