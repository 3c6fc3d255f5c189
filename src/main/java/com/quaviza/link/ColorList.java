package com.quaviza.link;

import com.quaviza.detect.XmlNode;

/**
 * A bullet colour (buClr): its colour keyed by tag name, such as "srgbClr" or "schemeClr".
 */
public class ColorList extends XmlNode {
}
