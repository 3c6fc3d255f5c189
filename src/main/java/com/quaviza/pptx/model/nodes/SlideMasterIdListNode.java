package com.quaviza.pptx.model.nodes;

import com.quaviza.detect.XmlNode;

/**
 * The slide master id list (sldMasterIdLst): one SlideMasterIdNode per master.
 */
public class SlideMasterIdListNode extends XmlNode {
}
