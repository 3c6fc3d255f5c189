package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Group shape properties (grpSpPr): xfrm and the group fill, keyed by tag name.
 */
public class GrpSpPr extends XmlNode {
}
