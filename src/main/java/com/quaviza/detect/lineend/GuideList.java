package com.quaviza.detect.lineend;

import com.quaviza.detect.XmlNode;

/**
 * A shape guide list (gdLst): GuideElement children in document order.
 */
public class GuideList extends XmlNode {
}
