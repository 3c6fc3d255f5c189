package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

/**
 * A scheme colour (schemeClr): val, with colour modifiers keyed "0", "1"...
 */
public class SchemeColorNode extends XmlNode {
}
