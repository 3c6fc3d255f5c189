package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

/**
 * A shape style (style): lnRef, fillRef, effectRef and fontRef, each a StyleRef.
 */
public class ShapeStyle extends XmlNode {
}
