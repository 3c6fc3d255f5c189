package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

/**
 * An sRGB colour (srgbClr): val, with colour modifiers keyed "0", "1"...
 */
public class SrgbColorNode extends XmlNode {
}
