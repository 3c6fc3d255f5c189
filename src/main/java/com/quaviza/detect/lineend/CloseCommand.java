package com.quaviza.detect.lineend;

import com.quaviza.detect.XmlNode;

/**
 * The close command of a custom geometry path.
 */
public class CloseCommand extends XmlNode {
}
