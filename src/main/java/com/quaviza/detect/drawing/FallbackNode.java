package com.quaviza.detect.drawing;

import com.quaviza.detect.XmlNode;

/**
 * The Fallback branch of an AlternateContent, holding its sp, pic or oleObj child by tag name.
 */
public class FallbackNode extends XmlNode {
}
