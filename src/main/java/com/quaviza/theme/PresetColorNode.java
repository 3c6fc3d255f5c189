package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

/**
 * A preset colour (prstClr): val, with colour modifiers keyed "0", "1"...
 */
public class PresetColorNode extends XmlNode {
}
