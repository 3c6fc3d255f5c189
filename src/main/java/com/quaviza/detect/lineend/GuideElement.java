package com.quaviza.detect.lineend;

import com.quaviza.detect.XmlNode;

/**
 * A shape guide (gd): name and fmla.
 */
public class GuideElement extends XmlNode {
}
