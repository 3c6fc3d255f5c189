package com.quaviza.detect.layout;

import com.quaviza.detect.XmlNode;

/**
 * SmartArt point presentation properties (prSet): its attributes, style and presLayoutVars.
 */
public class PresentationNode extends XmlNode {
}
