package com.quaviza.g.layout;

import com.quaviza.detect.XmlNode;

import java.util.List;

/**
 * One branch of a SmartArt layout choose block (if or else): its attributes, alg and constrLst by
 * key, and nested layoutNode and choose elements in childList.
 */
public class ChooseBlock extends XmlNode {

	/** True for the else branch, which applies when no if branch does. */
	public boolean elseBranch;

	public ChooseBlock(boolean elseBranch) {
		this.elseBranch = elseBranch;
	}

	/**
	 * The branch of a choose element that applies for id: the if branch whose val is id (ignoring
	 * case), else the else branch; null when neither applies.
	 */
	public static ChooseBlock fromNode(XmlNode choose, String id) {
		XmlNode branch = choose.getChild("if");
		if(branch instanceof ChooseBlock && id != null && id.equalsIgnoreCase(branch.getAttribute("val")))
			return (ChooseBlock)branch;
		branch = choose.getChild("else");
		return branch instanceof ChooseBlock ? (ChooseBlock)branch : null;
	}

	/**
	 * The alg of this branch, or of the first nested choose block that resolves for id; null
	 * when there is none.
	 */
	public XmlNode resolve(String id) {
		XmlNode alg = getChild("alg");
		if(alg != null || childList == null)
			return alg;
		for(XmlNode n : (List<XmlNode>)childList) {
			if(n != null && "choose".equals(n.name)) {
				ChooseBlock cb = fromNode(n, id);
				alg = cb != null ? cb.resolve(id) : null;
				if(alg != null)
					return alg;
			}
		}
		return null;
	}

	/**
	 * Adds a Constraint for each non-empty child of this branch's constrLst.
	 */
	public void collectConstraints(List list) {
		XmlNode node = getChild("constrLst");
		if(node == null || node.childList == null)
			return;
		for(XmlNode n : (List<XmlNode>)node.childList) {
			if(n != null && !Constraint.isEmpty(n))
				list.add(new Constraint(n));
		}
	}
}
