/*
 * Builds a PresetColorNode from a preset color's val attribute, copied only when present, with
 * modifier children numbered by IndexedValueHandler.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.theme.PresetColorNode;

import org.xml.sax.Attributes;

public class PresetColorHandler extends IndexedValueHandler {
	public PresetColorHandler(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new PresetColorNode();
		String v = attributes.getValue("val");
		if (v != null) {
			element.putAttribute("val", v);
		}
	}
}
