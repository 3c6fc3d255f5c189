/*
 * Resolves one-based style numbers to entries of the fill, background fill and line style lists.
 * Fill numbers below 1000 select from "fillStyleLst". Numbers above 1000 select from
 * "bgFillStyleLst", with 1001 as its first entry.
 */
package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

public class FormatScheme extends XmlNode
{
	public LineModel getLineStyle(int style)
	{
		LineStyleList  lineList = getLineStyleList();
		// Line styles are one-based, so style 1 reads child 0 of "lnStyleLst".
		if (lineList != null)
			return lineList.getLineStyle(style-1);
		return null;
	}
	
	public XmlNode getFillStyle(int style)
	{
		// 0, negative numbers and 1000 itself select no style. For example, 3 gives fill index 2,
		// and 1002 gives background index 1.
		if(style<=0||style==1000)
			return null;
		
		if(style<1000){
			FillStyleList fillList = getFillStyleList();
			if (fillList == null)
				return null;
			return fillList.getFillStyle(style-1);
		}
		else
		{
			FillStyleList fillList = getBgFillStyleList();
			if (fillList == null)
				return null;
			return fillList.getFillStyle(style-1001);
		}
	}
	
	public FillStyleList getFillStyleList()
	{
		XmlNode fl = getChild("fillStyleLst");
		if (fl != null)
			return (FillStyleList) fl;
		return null;
	}
	
	public LineStyleList getLineStyleList()
	{
		XmlNode ll = getChild("lnStyleLst");
		if (ll != null)
			return (LineStyleList) ll;
		return null;
	}
	
	public FillStyleList getBgFillStyleList()
	{
		XmlNode bg = getChild("bgFillStyleLst");
		if (bg != null)
			return (FillStyleList) bg;
		return null;
	}
}
