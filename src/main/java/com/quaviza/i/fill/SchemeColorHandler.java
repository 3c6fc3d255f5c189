/*
 * Builds a SchemeColorNode holding the scheme color's val attribute when present; nested modifiers
 * are numbered by the start handling inherited from IndexedValueHandler.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.theme.SchemeColorNode;

import org.xml.sax.Attributes;

public class SchemeColorHandler extends IndexedValueHandler {
	public SchemeColorHandler(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new SchemeColorNode();
		String v = attributes.getValue("val");
		if (v != null) {
			element.putAttribute("val", v);
		}
	}
}
