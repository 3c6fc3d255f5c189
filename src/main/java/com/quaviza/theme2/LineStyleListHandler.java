/*
 * Gathers the a:ln line definitions of a line-style list into a LineStyleList. Each ln is parsed
 * by a new LineHandler, and each resulting LineModel is appended in document order.
 */
package com.quaviza.theme2;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.theme.LineStyleList;
import com.quaviza.i.fill.IndexedValueHandler;
import com.quaviza.linestyle.LineHandler;

import org.xml.sax.Attributes;

//	<lnStyleLst>
public class LineStyleListHandler extends IndexedValueHandler
{
	public LineStyleListHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String nsURI, String tagName, String fullName, Attributes attributes)
	{
		// Only ln children get a LineHandler; any other tag is passed to the fallback so
		// onElementEnd still has a child to read.
		if (tagName.equalsIgnoreCase("ln"))
		{
			child = new LineHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else
		{
			child = getFallbackChild();
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
	}

	@Override
	public void onElementCreate(String nsURI, String tagName, String fullName, Attributes attributes)
	{
		element = new LineStyleList();
	}

	@Override
	public void onElementEnd(String nsURI, String tagName, String fullName)
	{
		// Lines are appended without a key, so their position in the list is the only way to refer
		// to them. A null node is skipped.
		XmlNode node = child.getElement();
		if (node != null)
		{
			element.addChild(node);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length)
	{
	}

}
