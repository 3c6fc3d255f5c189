/*
 * Builds a SolidFillNode around one or more color children and picks the handler by color model,
 * as ColorHandler does. Each finished color node is stored either under its element name or, in
 * indexed mode, under a running number, which gives repeated colors distinct keys.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.model.fill.SolidFillNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class SolidFillHandler extends ElementParser {
	/**
	 * Set only by a constructor; false stores children by element name.
	 */
	private boolean indexed = false;
	/**
	 * Next key in indexed mode; raised only when a node is actually stored.
	 */
	private int index = 0;

	public SolidFillHandler(ParseContext context) {
		super(context);
		// Repeats the field's default, so the one-argument constructor always means name-keyed
		// mode.
		indexed = false;
	}

	/**
	 * @param indexed
	 *            - 是否为颜色队列，为true时子元素按序号保存
	 */
	public SolidFillHandler(ParseContext context, boolean indexed) {
		super(context);
		this.indexed = indexed;
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		if (name.equalsIgnoreCase("scrgbClr")) {
			child = new ScRgbColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("srgbClr")) {
			child = new SrgbColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("hslClr")) {
			child = new HslColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("sysClr")) {
			child = new SysColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("schemeClr")) {
			child = new SchemeColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("prstClr")) {
			child = new PresetColorHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, name, sName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new SolidFillNode();
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
		XmlNode node = child.getElement();
		if (node != null) {
			// Example: two srgbClr children with indexed true are stored as 0 and 1; with false,
			// both use the key srgbClr.
			if (indexed) {
				element.putChild(String.valueOf(index), node);
				index++;
			} else {
				element.putChild(name, node);
			}
		}
	}
}
