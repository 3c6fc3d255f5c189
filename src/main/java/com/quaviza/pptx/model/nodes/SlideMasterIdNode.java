package com.quaviza.pptx.model.nodes;

import com.quaviza.detect.XmlNode;

/**
 * One master of the slide master id list (sldMasterId): its "id" and relationship id "rId".
 */
public class SlideMasterIdNode extends XmlNode {
}
