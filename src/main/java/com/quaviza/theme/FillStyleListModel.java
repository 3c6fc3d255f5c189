package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

/**
 * A theme colour scheme (clrScheme): its colours (dk1, lt1, accent1...) in document order and keyed
 * by tag name.
 */
public class FillStyleListModel extends XmlNode
{
	/**
	 * The colour slot named color, or null when the scheme has none by that name.
	 */
	public XmlNode getColor(String color)
	{
		return getChild(color);
	}
}
