package com.quaviza.layout;

public class LayoutStyle {
	public static int ALIGN_LEFT = 1;
	public static int ALIGN_CENTER = 2;
	public static int ALIGN_RIGHT = 3;
	public static int ALIGN_JUSTIFY = 4;
	public static int ALIGN_DISTRIBUTE = 5;

	public FloatValue margin = new FloatValue();
	public FloatValue padding = new FloatValue();
	public FloatValue border = new FloatValue();
	public float leftIndent = 0;
	public float rightIndent = 0;
	public float firstLineIndent = 0;

	/**
	 * Zero matches none of the ALIGN_ constants, which start at 1, so it means no alignment was
	 * set.
	 */
	public int alignment = 0;
	public float spaceBefore = 0;
	public boolean keepTogether = false;
	public boolean keepWithNext = false;
	public boolean widowControl = false;
	public boolean pageBreakBefore = false;

	public float lineSpacing = 0;

	public String styleName = "";
	public RunStyle charStyle = new RunStyle();

	/**
	 * Null until set, so readers must check it first.
	 */
	public TextConfig bulletInfo = null;

}
