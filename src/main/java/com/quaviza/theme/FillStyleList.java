/*
 * Returns the fill style at a zero-based child position, or null.
 */
package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

public class FillStyleList extends XmlNode
{
	public XmlNode getFillStyle(int idx)
	{
		XmlNode fillNode = getChildAt(idx);
		if(fillNode==null)
			return null;
		
		return (XmlNode)fillNode;
	}
}
