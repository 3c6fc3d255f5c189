package com.quaviza.detect.color;

import com.quaviza.detect.XmlNode;

/**
 * A system colour (sysClr): val and lastClr, with colour modifiers keyed "0", "1"... by
 * IndexedValueHandler.
 */
public class SysColor extends XmlNode {
}
