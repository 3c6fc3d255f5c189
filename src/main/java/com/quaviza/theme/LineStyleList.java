/*
 * Returns the line style at a zero-based child position, or null.
 */
package com.quaviza.theme;

import com.quaviza.detect.XmlNode;

public class LineStyleList extends XmlNode
{
	public LineModel getLineStyle(int idx)
	{
		XmlNode lineNode = getChildAt(idx);
		
		if(lineNode!=null)
			return (LineModel)lineNode;
		
		return null;
	}
}
