/*
 * Marks a group fill with an empty GroupFillNode; child elements, their ends and text are all
 * ignored, so the node gets no attributes or children here.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.model.fill.GroupFillNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GroupFillHandler extends ElementParser
{
	public GroupFillHandler(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
	}
	
	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new GroupFillNode();
	}
	
	@Override
	public void onElementEnd(String uri, String name, String sName) {
	}
	
	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
