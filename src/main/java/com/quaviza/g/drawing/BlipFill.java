package com.quaviza.g.drawing;

import com.quaviza.detect.XmlNode;
import com.quaviza.detect.NamespaceConstants;
import com.quaviza.xml.fill.TileRectNode;
import com.quaviza.xml.fill.StretchNode;
import com.quaviza.xml.fill.TileNode;

public class BlipFill extends XmlNode {

	public BlipFill() {
		super();
		type = NamespaceConstants.BLIP_FILL;
	}
	

	
	/**
	 * Each getter returns null when its child is missing. Otherwise srcRect, stretch and tile must
	 * be parsed as TileRectNode, StretchNode and TileNode.
	 */
	public TileRectNode getSrcRect() {
		XmlNode node = findChild("srcRect");
		if(node != null)
			return (TileRectNode)node;
		return null;
	}
	
	public StretchNode getStretch() {
		XmlNode node = findChild("stretch");
		if(node != null)
			return (StretchNode)node;
		return null;
	}
	
	public TileNode getTile() {
		XmlNode node = findChild("tile");
		if(node != null)
			return (TileNode)node;
		return null;
	}
}
