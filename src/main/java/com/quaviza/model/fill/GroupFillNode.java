package com.quaviza.model.fill;

import com.quaviza.detect.XmlNode;

/**
 * A group fill (grpFill): the shape takes the fill of its group.
 */
public class GroupFillNode extends XmlNode {
}
