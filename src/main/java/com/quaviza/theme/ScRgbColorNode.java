package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

/**
 * An scRGB colour (scrgbClr): r, g and b, with colour modifiers keyed "0", "1"...
 */
public class ScRgbColorNode extends XmlNode {
}
