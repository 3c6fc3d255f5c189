package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Application non-visual properties (nvPr): isPhoto, userDrawn and the ph child.
 */
public class ShapeNvPr extends XmlNode {
}
