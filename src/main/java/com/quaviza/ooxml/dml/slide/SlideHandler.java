package com.quaviza.ooxml.dml.slide;

import com.quaviza.detect.ParseContext;
import com.quaviza.h.a.layout.Slide;

import org.xml.sax.Attributes;

/**
 * Builds the Slide of a slide part (sld): its attributes (show, showMasterSp...), cSld and
 * clrMapOvr, as a layout part's are read.
 */
public class SlideHandler extends SlideLayoutHandler {

	public SlideHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new Slide();
		copyAttributes(attributes);
	}
}
