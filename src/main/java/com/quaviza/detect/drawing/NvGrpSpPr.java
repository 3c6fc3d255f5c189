package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Non-visual group shape properties (nvGrpSpPr): cNvPr, cNvGrpSpPr and nvPr.
 */
public class NvGrpSpPr extends XmlNode {
}
