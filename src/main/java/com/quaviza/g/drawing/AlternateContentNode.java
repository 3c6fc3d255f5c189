package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;

/**
 * An AlternateContent element: only its Fallback branch is kept.
 */
public class AlternateContentNode extends XmlNode {
}
