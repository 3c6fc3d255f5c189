/*
 * Reads a placeholder tag's attributes into a BulletList node in onElementCreate. It ignores text
 * and child tags and does nothing at the end. Only the type, sz, idx, orient and hasCustomPrompt
 * attributes that are present on the tag are copied, and absent ones are left unset.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.g.drawing.BulletList;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * 文本占位符非可视属性 <ph> 对象
 */

public class PlaceholderNvPrHandler extends ElementParser
{
	public PlaceholderNvPrHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {

	}
	
	@Override
	public void onElementCreate(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {
		this.element = new BulletList();
		String typeValue = attributes.getValue("type");
		String szValue = attributes.getValue("sz");
		String idxValue = attributes.getValue("idx");
		String orientValue = attributes.getValue("orient");
		String hasCustomPrompt = attributes.getValue("hasCustomPrompt");

		if(typeValue != null){
			element.putAttribute("type", typeValue);
		}

		if(szValue != null){
			element.putAttribute("sz", szValue);
			// When type is absent, a size of quarter or half in any case implies a body
			// placeholder. So sz="half" with no type gives type="body", while sz="full" leaves
			// type unset.
			if(typeValue == null){
				if(szValue.equalsIgnoreCase("quarter")
						|| szValue.equalsIgnoreCase("half"))
				{
					element.putAttribute("type", "body");
				}
			}
		}

		if(idxValue != null){
			element.putAttribute("idx", idxValue);
		}

		if(orientValue != null){
			element.putAttribute("orient", orientValue);
		}
		if(hasCustomPrompt != null){
			element.putAttribute("hasCustomPrompt", hasCustomPrompt);
		}
	}

	@Override
	public void onElementEnd(String namespaceUri, String localName, String qNamed) {
	}
}
