package com.quaviza.g.layout;

import com.quaviza.detect.XmlNode;

import java.util.List;

/**
 * Walks a parsed node tree: visit handles one node, visitChildren hands each child of a node on.
 */
public abstract class NodeVisitor {

	public abstract void visit(XmlNode node);

	/**
	 * Visits the children of node in document order with visitor.
	 */
	public void visitChildren(XmlNode node, NodeVisitor visitor) {
		if(node == null || node.childList == null)
			return;
		for(XmlNode child : (List<XmlNode>)node.childList)
			visitor.visit(child);
	}

	/**
	 * True when the node's tag name is name, ignoring case.
	 */
	public static boolean isNamed(XmlNode node, String name) {
		return node.name != null && node.name.equalsIgnoreCase(name);
	}
}
