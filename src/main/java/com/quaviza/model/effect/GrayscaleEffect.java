package com.quaviza.model.effect;

import com.quaviza.detect.XmlNode;

/**
 * The grayscale effect of a picture (grayscl).
 */
public class GrayscaleEffect extends XmlNode {
}
