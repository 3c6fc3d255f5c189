package com.quaviza.detect.lineend;

import com.quaviza.detect.XmlNode;

/**
 * The text rectangle of a custom geometry (rect): l, t, r and b.
 */
public class RectGuide extends XmlNode {
}
