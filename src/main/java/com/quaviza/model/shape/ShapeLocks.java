package com.quaviza.model.shape;

import com.quaviza.detect.XmlNode;

/**
 * Shape locks (spLocks, grpSpLocks): each lock flag that is given, as its raw string.
 */
public class ShapeLocks extends XmlNode {
}
