/*
 * Builds a generic XmlNode named after the opened tag and copies that tag's attributes onto it.
 * Its children come from catLst through a ColorListHandler configured with "cat" and no item
 * handler, from styleLbl through StyleLabelHandler, or from the fallback child for any other tag.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * 包含类型列表 <catLst> 与标签样式 <styleLbl> 的对象
 */

public class CategoryListHandler extends ElementParser
{
	public CategoryListHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {

		if(localName.equalsIgnoreCase("catLst")){
			// The null third argument means no item handler is supplied for the cat entries.
			child = new ColorListHandler(context, "cat", null);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("styleLbl")){
			child = new StyleLabelHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else{
			child = getFallbackChild();
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
	}
	
	@Override
	public void onElementCreate(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {
		this.element = new XmlNode();
		((XmlNode) this.element).name = localName;
		this.copyAttributes(attributes);
	}

	@Override
	public void onElementEnd(String namespaceUri, String localName, String qNamed) {
		XmlNode childElem = child.getElement();
		if(childElem == null) return;
		// Each finished child is renamed to the localName given to onElementEnd before it is
		// appended, so the name its own handler set is overwritten.
		childElem.name = localName;
		element.addChild(childElem);
	}
}
