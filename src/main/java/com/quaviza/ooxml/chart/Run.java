package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;

/**
 * A rich text run (r): its text t and run properties rPr by name.
 */
public class Run extends XmlNode {
}
