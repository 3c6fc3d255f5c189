package com.quaviza.detect.layout;

import com.quaviza.detect.XmlNode;

/**
 * The relationships of a SmartArt part: PathedPart entries keyed by Id.
 */
public class RelationsNode extends XmlNode {
}
