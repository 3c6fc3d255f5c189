/*
 * Builds an HslColorNode from the hue, sat and lum attributes, copying each only when present;
 * modifier children inside the color are numbered by the inherited IndexedValueHandler logic.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.theme.HslColorNode;

import org.xml.sax.Attributes;

public class HslColorHandler extends IndexedValueHandler {
	public HslColorHandler(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new HslColorNode();
		String hue = attributes.getValue("hue");
		String sat = attributes.getValue("sat");
		String lum = attributes.getValue("lum");
		if (hue != null) {
			element.putAttribute("hue", hue);
		}
		if (sat != null) {
			element.putAttribute("sat", sat);
		}
		if (lum != null) {
			element.putAttribute("lum", lum);
		}
	}
}
