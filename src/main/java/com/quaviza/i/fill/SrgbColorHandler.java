/*
 * Builds an SrgbColorNode with the color's val attribute when present; modifier children below it
 * are numbered by IndexedValueHandler.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.theme.SrgbColorNode;

import org.xml.sax.Attributes;

public class SrgbColorHandler extends IndexedValueHandler {
	public SrgbColorHandler(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new SrgbColorNode();
		String v = attributes.getValue("val");
		if (v != null) {
			element.putAttribute("val", v);
		}
	}
}
