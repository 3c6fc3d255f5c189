package com.quaviza.model.shape;

import com.quaviza.detect.XmlNode;

/**
 * The text of a run (t), held in value; xml:space is kept when given.
 */
public class TextNode extends XmlNode {
}
