package com.quaviza.pptx.model.nodes;

import com.quaviza.detect.XmlNode;

/**
 * The slide id list (sldIdLst): one SlideIdNode per slide, in show order.
 */
public class SlideIdListNode extends XmlNode {
}
