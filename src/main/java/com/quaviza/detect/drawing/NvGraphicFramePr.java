package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * Non-visual graphic frame properties (nvGraphicFramePr): cNvPr and nvPr.
 */
public class NvGraphicFramePr extends XmlNode {
}
