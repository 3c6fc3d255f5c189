package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

/**
 * An HSL colour (hslClr): hue, sat and lum, with colour modifiers keyed "0", "1"...
 */
public class HslColorNode extends XmlNode {
}
