/*
 * Builds a BrightnessContrastNode from one element and keeps its contrast and bright attributes;
 * child elements get no handler and add nothing to the node.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.theme.BrightnessContrastNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class BrightnessContrastHandler extends ElementParser {
	public BrightnessContrastHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new BrightnessContrastNode();
		String contrast = attributes.getValue("contrast");
		String bright = attributes.getValue("bright");
		// Each attribute is stored only when present, so a missing one leaves no key rather than a
		// null value.
		if (contrast != null) {
			element.putAttribute("contrast", contrast);
		}
		if (bright != null) {
			element.putAttribute("bright", bright);
		}
	}
}
