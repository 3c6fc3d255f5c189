package com.quaviza.detect.layout;

import com.quaviza.detect.XmlNode;

/**
 * An extension (ext): the dataModelExt child.
 */
public class ExtNode extends XmlNode {
}
