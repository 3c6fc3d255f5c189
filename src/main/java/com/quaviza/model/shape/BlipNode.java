package com.quaviza.model.shape;

import com.quaviza.detect.XmlNode;

/**
 * An image (blip): the resolved image path (embed), link and cstate, with its colour effects keyed
 * by tag name.
 */
public class BlipNode extends XmlNode {
}
