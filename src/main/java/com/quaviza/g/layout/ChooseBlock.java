package com.quaviza.g.layout;

import com.quaviza.detect.XmlNode;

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
}
