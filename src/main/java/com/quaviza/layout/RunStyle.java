/*
 * Character formatting for a run; TextRun.copyStyle copies part of it and TextRun.setText checks
 * isSymbolFont.
 */
package com.quaviza.layout;

import android.graphics.Color;
import android.text.TextUtils;

import com.quaviza.convert.text.HyperlinkInfo;
import com.quaviza.shape.Effect;
import com.quaviza.text.FontLoader;

import java.util.ArrayList;

public class RunStyle {
	public boolean bold = false;
	public boolean italic = false;
	public boolean underline = false;
	public boolean strikethrough = false;
	public int color = Color.BLACK;
	public boolean outline = false;
	public float size = 24;
	public int script = 0;
	public float spacing = 0;
	public Integer linkColor = null;

	// set from font declarations
	private String fontName = null;
	/**
	 * Every face added is kept here, known or not; the list is created on the first add.
	 */
	private ArrayList fontFaces = null;
	private boolean symbolFont = false;
	private ArrayList hyperlinks = null;
	public Effect shader;

	public boolean isSymbolFont() {
		return symbolFont;
	}

	public void addFontFace(Path2 face) {
		if (fontFaces == null)
			fontFaces = new ArrayList<Path2>();
		fontFaces.add(face);
		// Only faces FontLoader knows set fontName, so a later known face wins; a known face whose
		// script is latin also sets symbolFont.
		if (FontLoader.isKnownFont(face.name)) {
			fontName = face.name;
			if (face.isLatinScript())
				symbolFont = true;
		}
	}

	public void addHyperlink(HyperlinkInfo link) {
		if (hyperlinks == null)
			hyperlinks = new ArrayList<HyperlinkInfo>();
		hyperlinks.add(link);
	}

	public String getFontName() {
		return fontName;
	}

	/**
	 * True when fontName is neither null nor empty.
	 */
	public boolean hasFontName() {
		return TextUtils.isEmpty(fontName) == false;
	}

}
