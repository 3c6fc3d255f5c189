package com.quaviza.detect.lineend;

import com.quaviza.detect.XmlNode;

/**
 * A path point (pt): x and y, each a coordinate or a guide name.
 */
public class PathPoint extends XmlNode {
}
