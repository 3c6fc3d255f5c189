package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Non-visual graphic frame drawing properties (cNvGraphicFramePr).
 */
public class TextBody extends XmlNode {
}
