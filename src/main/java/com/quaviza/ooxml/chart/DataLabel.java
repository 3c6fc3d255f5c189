package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * One data label (dLbl): show flags, idx and delete attributes; tx, txPr and layout by name.
 */
public class DataLabel extends XmlNode {
}
