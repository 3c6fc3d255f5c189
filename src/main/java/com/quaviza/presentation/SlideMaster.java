package com.quaviza.presentation;

import com.quaviza.detect.XmlNode;
import com.quaviza.link.ParagraphProps;
import com.quaviza.link.TextListStyle;

/**
 * The presentation part's root (presentation): the master and slide id lists, the slide and notes
 * sizes and the default text style, keyed by tag name.
 */
public class SlideMaster extends XmlNode
{
	/**
	 * The slide size (sldSz).
	 */
	public XmlNode getDefaults()
	{
		return getChild("sldSz");
	}

	/**
	 * The default text style's paragraph properties of a one-based level such as "1".
	 */
	public ParagraphProps getLevel(String level)
	{
		XmlNode style = getChild("defaultTextStyle");
		if (style != null)
			return ((TextListStyle) style).getParagraphProps(level);
		return null;
	}

	/**
	 * The slide id list (sldIdLst), one sldId child per slide in show order.
	 */
	public XmlNode getRootNode()
	{
		return getChild("sldIdLst");
	}
}
