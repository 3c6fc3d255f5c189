package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * A SmartArt diagram reference (dgm:relIds): the dm, lo, qs and cs relationship ids, and the
 * resolved diagram under "diagram_node".
 */
public class RelIdsNode extends XmlNode {
}
