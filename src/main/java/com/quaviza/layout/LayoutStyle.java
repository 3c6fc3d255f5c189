/*
 * Plain holder for a paragraph's layout settings, with a RunStyle for its default font; it has no
 * behaviour of its own.
 */
package com.quaviza.layout;

public class LayoutStyle {
	/**
	 * Codes stored in the alignment field.
	 */
	public static int ALIGN_LEFT = 1;
	public static int ALIGN_CENTER = 2;
	public static int ALIGN_RIGHT = 3;
	public static int ALIGN_JUSTIFY = 4;
	public static int ALIGN_DISTRIBUTE = 5;

	public FloatValue margin = new FloatValue();
	public FloatValue padding = new FloatValue();
	public FloatValue border = new FloatValue();
	public float paddingLeft = 0;
	public float paddingRight = 0;
	public float indent = 0;

	/**
	 * The default 0 matches none of the ALIGN_ codes above.
	 */
	public int alignment = 0;
	public float defaultTabSize = 0;
	public FloatValue spaceBefore = new FloatValue();
	public FloatValue spaceAfter = new FloatValue();
	public boolean keepTogether = false;
	public boolean keepWithNext = false;
	public boolean widowControl = false;
	public boolean pageBreakBefore = false;

	public FloatValue lineSpacing = new FloatValue();

	public String styleName = "";
	public RunStyle font = new RunStyle();

	/**
	 * Stays null unless assigned.
	 */
	public TextConfig marker = null;

}
