/*
 * Builds a SysColor node for a system color element, copying its val and lastClr attributes as raw
 * strings only when present; no nested tags or text are handled here.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.color.SysColor;

import org.xml.sax.Attributes;

public class SysColorHandler extends IndexedValueHandler {

	public SysColorHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName,
			Attributes attributes) {
		this.element=new SysColor();
		
		String val=attributes.getValue("val");
		String lastClr=attributes.getValue("lastClr");
		if(val != null){
			this.element.putAttribute("val", val);
		}
		if(lastClr != null){
			this.element.putAttribute("lastClr", lastClr);
		}

		
	}



}
