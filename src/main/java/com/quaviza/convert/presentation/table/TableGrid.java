package com.quaviza.convert.presentation.table;

import com.quaviza.detect.XmlNode;

/**
 * The column grid of a table (a:tblGrid): its gridCol nodes are the child list.
 */
public class TableGrid extends XmlNode {
}
