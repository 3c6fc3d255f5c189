package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Non-visual shape drawing properties (cNvSpPr): txBox and the spLocks child.
 */
public class CNvSpPr extends XmlNode {
}
