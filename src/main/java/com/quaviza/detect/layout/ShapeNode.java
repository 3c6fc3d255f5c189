package com.quaviza.detect.layout;

import com.quaviza.detect.XmlNode;

/**
 * A SmartArt data model point (pt): its attributes, prSet, spPr and t by tag name.
 */
public class ShapeNode extends XmlNode {
}
