package com.quaviza.lineend;

import com.quaviza.detect.XmlNode;

/**
 * A custom geometry path (path): w, h, fill and stroke, with its drawing commands as children in
 * document order. A path gradient (path) uses the same node for its path attribute and
 * fillToRect.
 */
public class PathElement extends XmlNode {

	/**
	 * When true, the path is filled and stroked together with the other paths of its list.
	 */
	public boolean combined = false;

	/**
	 * The path width (w) in EMU; 0 when absent or not a number.
	 */
	public long getWidth() {
		return parseLong(getAttribute("w"));
	}

	/**
	 * The path height (h) in EMU; 0 when absent or not a number.
	 */
	public long getHeight() {
		return parseLong(getAttribute("h"));
	}

	/**
	 * stroke defaults to true; "0" or "false" turn it off.
	 */
	public boolean isStroked() {
		String stroke = getAttribute("stroke");
		return stroke == null || !(stroke.equals("0") || stroke.equalsIgnoreCase("false"));
	}

	/**
	 * The raw fill mode (norm, none, lighten, lightenLess, darken, darkenLess); null when absent.
	 */
	public String getFillMode() {
		return getAttribute("fill");
	}

	private static long parseLong(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
