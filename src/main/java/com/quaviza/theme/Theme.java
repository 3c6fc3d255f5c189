/*
 * Is the root of a theme. Colour, fill and line lookups go through its "themeElements" child, and
 * each lookup returns null when that child is absent. Style numbers are passed on unchanged, so
 * the one-based rules of FormatScheme apply.
 */
package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

public class Theme extends XmlNode
{
	public ColorFormatScheme getThemeElements()
	{
		XmlNode moduelNode = getChild("themeElements");
		
		if(moduelNode!=null)
			return (ColorFormatScheme)moduelNode;
		return null;
	}
	
	public XmlNode getColor(String color)
	{
		ColorFormatScheme h = getThemeElements();
		
		if(h!=null)
			return h.getColor(color);
		return null;
	}
	
	public XmlNode getFillStyle(int style){
		ColorFormatScheme h = getThemeElements();
		
		if(h!=null)
			return h.getFillStyle(style);
		return null;
	}
	public LineModel getLineStyle(int style){
		ColorFormatScheme h = getThemeElements();
		
		if(h!=null)
			return h.getLineStyle(style);
		return null;
	}
}
