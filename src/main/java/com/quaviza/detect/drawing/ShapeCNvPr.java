package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Common non-visual drawing properties (cNvPr): id, name, descr and hidden.
 */
public class ShapeCNvPr extends XmlNode {
}
