package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.model.fill.TileNode;

import org.xml.sax.Attributes;

/**
 * Builds a TileNode from the tx, ty, sx, sy, flip and algn attributes. They are copied as raw
 * strings and are not parsed here.
 */
public class TileHandler extends IndexedValueHandler {

	public TileHandler(ParseContext context) {
		super(context);
	}



	@Override
	public void onElementCreate(String uri, String localName, String qName,
			Attributes attributes) {
		this.element = new TileNode();
		
		String tx = attributes.getValue("tx");
		String ty = attributes.getValue("ty");
		String sx = attributes.getValue("sx");
		String sy = attributes.getValue("sy");
		String flip = attributes.getValue("flip");
		String algn = attributes.getValue("algn");

		// Each attribute is stored only when present, so readers must treat a missing key as
		// unset.
		if (tx != null) {
			this.element.putAttribute("tx", tx);
		}
		if (ty != null) {
			this.element.putAttribute("ty", ty);
		}
		if (sx != null) {
			this.element.putAttribute("sx", sx);
		}
		if (sy != null) {
			this.element.putAttribute("sy", sy);
		}
		if (flip != null) {
			this.element.putAttribute("flip", flip);
		}
		if (algn != null) {
			this.element.putAttribute("algn", algn);
		}
		
	}



}
