package com.quaviza.lineend;

import com.quaviza.detect.XmlNode;

/**
 * A custom geometry path list (pathLst): PathElement children in document order.
 */
public class PathList extends XmlNode {
}
