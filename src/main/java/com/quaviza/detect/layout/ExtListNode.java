package com.quaviza.detect.layout;

import com.quaviza.detect.XmlNode;

/**
 * An extension list (extLst): ext children in document order.
 */
public class ExtListNode extends XmlNode {
}
