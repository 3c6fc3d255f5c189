package com.quaviza.convert.text;

/**
 * A hyperlink of a text run, copied from the run's ExternalLink nodes.
 */
public class HyperlinkInfo {
	public String linkTarget = null;
	public String name = null;
	public String linkType = null;
	public int linkFlags = 0;
	public int linkCount = 1;
}
