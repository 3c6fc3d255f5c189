package com.quaviza.detect.layout;

import com.quaviza.detect.XmlNode;

/**
 * A SmartArt data model extension (dsp:dataModelExt): relId of the drawing part.
 */
public class DataModelExtNode extends XmlNode {
}
