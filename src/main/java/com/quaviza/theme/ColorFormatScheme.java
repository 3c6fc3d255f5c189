/*
 * Gives access to a theme's colour scheme and format scheme, found as the "clrScheme" and
 * "fmtScheme" children. Fill, line and colour lookups are passed on to whichever of these holds
 * them, and each returns null when that child is missing.
 */
package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

public class ColorFormatScheme extends XmlNode
{
	public FillStyleListModel getColorScheme()
	{
		XmlNode m = getChild("clrScheme");
		
		if(m!=null)
			return (FillStyleListModel)m;
		return null;
	}
	
	public FormatScheme getFormatScheme()
	{
		XmlNode m = getChild("fmtScheme");
		
		if(m!=null)
			return (FormatScheme)m;
		return null;
	}
	
	public XmlNode getFillStyle(int style){
		FormatScheme fmt = getFormatScheme();
		if(fmt!=null)
			return fmt.getFillStyle(style);
		return null;
	}
	
	public LineModel getLineStyle(int style){
		FormatScheme fmt = getFormatScheme();
		if(fmt!=null)
			return fmt.getLineStyle(style);
		return null;
	}
	
	public XmlNode getColor(String color)
	{
		FillStyleListModel fmt = getColorScheme();
		if(fmt!=null)
			return fmt.getColor(color);
		return null;
	}
}
