package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;

/**
 * A solid fill (solidFill): its colour keyed by tag name, or "0", "1" for a duotone.
 */
public class SolidFillNode extends XmlNode {
}
