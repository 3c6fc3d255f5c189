package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

/**
 * A colour holder (fgClr, bgClr, clrFrom, clrTo): its colour keyed by tag name.
 */
public class ColorNode extends XmlNode {
}
