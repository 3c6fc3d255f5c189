package com.quaviza.link;

import com.quaviza.detect.XmlNode;

/**
 * A picture bullet (buBlip): the picture under "blip".
 */
public class BulletList extends XmlNode {
}
