/*
 * Base for the color handlers: every child element becomes a small XmlNode holding the child's
 * name and val, stored on the subclass's node under a running number.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * 适合于解析具有一个val属性值的索引元素，例如<a:srgbClr val="FFAB02"> <br/>
 * 注意：Element没有在本类中创建，而是交给子类去创建，比较灵活<br/>
 */
public class IndexedValueHandler extends ElementParser {
	/**
	 * Counts children per handler instance, so the children of each color start again at 0.
	 */
	private int index = 0;

	public IndexedValueHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		// 具有val属性的子元素，作为序列索引的一个成员
		XmlNode node = new XmlNode();
		node.value = attributes.getValue("val");
		node.name = name;
		// Needs element to be set already by the subclass's onElementCreate. Two children arrive
		// as keys 0 and 1; a child without val gets a null value.
		element.putChild(String.valueOf(index), node);
		index++;
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
	}
}
