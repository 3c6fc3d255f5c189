package com.quaviza.detect.layout;

import com.quaviza.detect.XmlNode;

/**
 * A SmartArt data model (dataModel, sampData, styleData, clrData): ptLst, cxnLst and extLst by tag
 * name.
 */
public class DataModelNode extends XmlNode {
}
