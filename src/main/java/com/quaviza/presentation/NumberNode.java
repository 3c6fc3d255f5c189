package com.quaviza.presentation;

import com.quaviza.detect.XmlNode;

/**
 * A notes master id list (notesMasterIdLst) and its entries, each with the relationship id "rId".
 */
public class NumberNode extends XmlNode
{
}
