package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

/**
 * A luminance effect of a picture (lum): bright and contrast.
 */
public class BrightnessContrastNode extends XmlNode {
}
