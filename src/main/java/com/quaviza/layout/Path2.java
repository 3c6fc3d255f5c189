/*
 * Font face entry collected by RunStyle.addFontFace; isLatinScript compares script with latin,
 * ignoring case.
 */
package com.quaviza.layout;

public class Path2 {
	public String script = null;
	public String name = null;
	public String altName = null;
	public int pitch = 0;
	public int family = 1;

	public Path2() {

	}

	public boolean isLatinScript() {
		return "latin".equalsIgnoreCase(script);
	}
}
