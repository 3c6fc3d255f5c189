package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * A string cache (strCache): its pt points in childList and ptCount.
 */
public class StringCache extends XmlNode {
}
