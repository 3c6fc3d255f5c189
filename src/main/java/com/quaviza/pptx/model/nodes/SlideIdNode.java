package com.quaviza.pptx.model.nodes;

import com.quaviza.detect.XmlNode;

/**
 * One slide of the slide id list (sldId): its "id" and relationship id "rId".
 */
public class SlideIdNode extends XmlNode {
}
