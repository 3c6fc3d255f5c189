package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

/**
 * An embedded object or control (oleObj, control): its attributes and the preview pic.
 */
public class PictureNode extends XmlNode {
}
