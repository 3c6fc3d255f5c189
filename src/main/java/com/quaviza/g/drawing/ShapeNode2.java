package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Non-visual shape properties (nvSpPr): cNvPr, cNvSpPr and nvPr by tag name.
 */
public class ShapeNode2 extends XmlNode {
}
