package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.detect.NamespaceConstants;
import com.quaviza.model.fill.TileRectNode;
import com.quaviza.model.fill.FillRectNode;
import com.quaviza.model.fill.TileNode;

public class BlipFill extends XmlNode {

	public BlipFill() {
		super();
		type = NamespaceConstants.BLIP_FILL;
	}
	

	
	/**
	 * Each getter returns null when its child is missing. Otherwise srcRect, stretch and tile must
	 * be parsed as TileRectNode, FillRectNode and TileNode.
	 */
	public TileRectNode getSrcRect() {
		XmlNode node = getChild("srcRect");
		if(node != null)
			return (TileRectNode)node;
		return null;
	}
	
	public FillRectNode getStretch() {
		XmlNode node = getChild("stretch");
		if(node != null)
			return (FillRectNode)node;
		return null;
	}
	
	public TileNode getTile() {
		XmlNode node = getChild("tile");
		if(node != null)
			return (TileNode)node;
		return null;
	}
}
