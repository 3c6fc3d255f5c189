/*
 * Builds a LinearGradientNode holding only the ang and scaled attributes of a linear gradient,
 * each copied when present; nested elements, their ends and text add nothing.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.model.fill.LinearGradientNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class LinearGradientHandler extends ElementParser {
	public LinearGradientHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		// 忽略子元素
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new LinearGradientNode();
		// Both values are stored as the raw attribute strings, with no conversion here.
		String ang = attributes.getValue("ang");
		String scaled = attributes.getValue("scaled");
		if (ang != null) {
			element.putAttribute("ang", ang);
		}
		if (scaled != null) {
			element.putAttribute("scaled", scaled);
		}
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
