package com.quaviza.pptx.model.nodes;

import com.quaviza.detect.XmlNode;

/**
 * The notes page size (notesSz): width cx and height cy in EMU.
 */
public class NotesSizeNode extends XmlNode {
}
