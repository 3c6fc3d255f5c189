package com.quaviza.pptx.presentation.master;

import com.quaviza.detect.XmlNode;

/**
 * One slide master of the deck: its part path under "path", its relationships under
 * "Relationship" and, once loaded, the master itself under "sldMaster".
 */
public class PartEntry extends XmlNode {
}
