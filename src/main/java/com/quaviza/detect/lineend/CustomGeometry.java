package com.quaviza.detect.lineend;

import com.quaviza.detect.XmlNode;

/**
 * A custom geometry (custGeom, or a preset shape definition): avLst, gdLst, rect and pathLst by tag
 * name.
 */
public class CustomGeometry extends XmlNode {
}
