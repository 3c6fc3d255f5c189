package com.quaviza.h.a.master;

import com.quaviza.detect.XmlNode;

/**
 * A colour mapping (clrMap, overrideClrMapping): each attribute maps a scheme colour name such as
 * "bg1" or "tx1" to the theme colour that stands for it, such as "lt1" or "dk1".
 */
public class ColorMap extends XmlNode {
	/**
	 * The theme colour that name maps to, or null when this mapping does not name it.
	 */
	public String lookup(String name) {
		return getAttribute(name);
	}

	/**
	 * Takes over every mapping of other; a name mapped in both ends up with other's colour.
	 */
	public void putAll(ColorMap other) {
		copyAttributes(other);
	}
}
