package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Non-visual properties of a connector or picture (nvCxnSpPr, nvPicPr): cNvPr and nvPr by tag name.
 */
public class NonVisualPropsNode extends XmlNode {
}
