package com.quaviza.g.layout;

import com.quaviza.detect.XmlNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Visitor that lays out a diagram tree for the single LayoutChild held in its context.
 */
public class LayoutWalker extends NodeVisitor {

	List nodeList = new ArrayList();
	LayoutContext context = null;
	
	
	
	public LayoutWalker(LayoutChild layout) {
		super();
		context = new LayoutContext();
		context.layoutChild = layout;
	}

	/*
	 * lays out layoutNode and forEach nodes,
	 * skips alg and diagram_shapeNode nodes
	 * and visits the content of if/else nodes
	 */
	@Override
	public void visit(XmlNode node) {
		if(node == null)
			return;

		// The cast assumes every node named layoutNode was parsed as a LayoutNode.
		if(isNamed(node, "layoutNode"))
			layoutChildren((LayoutNode)node);
		else if(isNamed(node, "forEach"))
			layoutForEach(node);
		else if(isNamed(node, "alg")) {
	
		}
		else if(isNamed(node, "diagram_shapeNode")) {
		}
		else if(isNamed(node, "if") || isNamed(node, "else")) {
			visitChildren(node, this);
		}
	}
	
	void layoutChildren(LayoutNode layoutNode) {
		if(layoutNode == null)
			return;
		// The context is reset for each layoutNode so state from the previous node does not carry
		// over.
		context.reset();

		// Space-algorithm nodes are skipped entirely, including all their descendants.
		if(!layoutNode.isSpaceAlg()) {//not space algorithm
			prepareNode(layoutNode);
			//apply the algorithm for each layout child
			for(int i = 0 ; i < layoutNode.getChildCount() ; i++)
				applyAlgorithm(layoutNode, layoutNode.getChild(i));

			// Runs only after the algorithm has been applied to every layout child. A nested
			// layoutNode resets the context again.
			visitChildren(layoutNode, this);//all the children of this layoutNode
		}
	}
	
	/*
	 * gives the layoutNode, when it has none yet, one LayoutChild for each
	 * layoutNode nested in it (directly or in forEach)
	 */
	void prepareNode(LayoutNode layoutNode) {
		if(layoutNode.getChildCount() == 0)
			addLayoutChildren(layoutNode, layoutNode);
	}

	private void addLayoutChildren(LayoutNode layoutNode, XmlNode node) {
		if(node.childList == null)
			return;
		for(XmlNode n : (List<XmlNode>)node.childList) {
			if(n == null)
				continue;
			if(isNamed(n, "layoutNode"))
				layoutNode.addChild(new LayoutChild());
			else if(isNamed(n, "forEach"))
				addLayoutChildren(layoutNode, n);
		}
	}

	/*
	 * visits the children of a forEach node
	 */
	void layoutForEach(XmlNode node) {
		if(node == null || node.childList == null)
			return;

		visitChildren(node, this);
	}
	
	/*
	 * finds the alg node (directly or through a matching choose block)
	 * and lets the context apply it for the given child
	 */
	void applyAlgorithm(LayoutNode layoutNode, LayoutChild child) {
		if(layoutNode == null)
			return;

		String dir = layoutNode.getAttribute("pt_dir");
		String id = layoutNode.getAttribute("name");
		XmlNode node = layoutNode.getChild("alg");

		// Without a direct alg child, the alg comes from the first choose block that resolves for
		// pt_dir.
		if(node == null)
			node = layoutNode.findChoice(dir);
		
		if(node != null) {
			context.currentChild = child;
			context.layout(layoutNode, node);
		}

	}
	


}
