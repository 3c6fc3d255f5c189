package com.quaviza.detect.lineend;

import com.quaviza.detect.XmlNode;

/**
 * A shape adjust value list (avLst): GuideElement children in document order.
 */
public class AvList extends XmlNode {
}
