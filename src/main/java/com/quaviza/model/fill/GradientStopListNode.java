package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;

/**
 * A gradient stop list (gsLst): GradientStopNode children in document order.
 */
public class GradientStopListNode extends XmlNode {
}
