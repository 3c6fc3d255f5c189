package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

/**
 * A line (ln): width, cap, compound type and alignment as attributes; the line fill, the join
 * (round, bevel, miter), the dash and the line ends as children keyed by tag name.
 */
public class LineModel extends XmlNode
{
	private static final String[] FILLS = { "noFill", "solidFill", "gradFill", "pattFill" };
	private static final String[] JOINS = { "round", "bevel", "miter" };

	public boolean isRound()
	{
		return getChild("round") != null;
	}

	public boolean isBevel()
	{
		return getChild("bevel") != null;
	}

	/**
	 * The miter join's limit, or null when the line has no miter join or the join gives none.
	 */
	public String getMiterLimit()
	{
		XmlNode miter = getChild("miter");
		return miter != null ? miter.getAttribute("lim") : null;
	}

	public String getDash()
	{
		XmlNode dash = getChild("prstDash");
		return dash != null ? dash.getAttribute("val") : null;
	}

	/**
	 * The line fill: the first of noFill, solidFill, gradFill and pattFill given.
	 */
	public XmlNode getFill()
	{
		return first(FILLS);
	}

	public XmlNode getHeadEnd()
	{
		return getChild("headEnd");
	}

	public XmlNode getTailEnd()
	{
		return getChild("tailEnd");
	}

	/**
	 * Lays line over this one: line's attributes and children replace those given here, and a fill
	 * or join given in line replaces this line's fill or join of any kind.
	 */
	public void append(LineModel line)
	{
		if (line == null)
			return;
		copyAttributes(line);
		if (children != null)
		{
			if (line.first(FILLS) != null)
				removeAll(FILLS);
			if (line.first(JOINS) != null)
				removeAll(JOINS);
		}
		copyChildren(line);
	}

	private XmlNode first(String[] names)
	{
		for (String name : names)
		{
			XmlNode node = getChild(name);
			if (node != null)
				return node;
		}
		return null;
	}

	private void removeAll(String[] names)
	{
		for (String name : names)
			children.remove(name);
	}
}
