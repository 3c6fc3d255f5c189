package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;

/**
 * An explicit empty fill (noFill).
 */
public class NoFillNode extends XmlNode {
}
