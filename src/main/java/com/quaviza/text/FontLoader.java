package com.quaviza.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Typefaces for font names. The fonts the plug-in ships sit in its assets as fonts/NAME.ttf; any
 * other name, or a shipped one that cannot be read, falls back to the system's typeface for that
 * family name (Android's default when it has none).
 */
public class FontLoader {
	/**
	 * Names of the fonts in the plug-in's assets (symbol fonts, whose text uses the 0xF000 block).
	 */
	private static final String[] ASSET_FONTS = { "Symbol", "MT Extra" };

	private static final HashMap<String, Typeface> loaded = new HashMap<String, Typeface>();

	/**
	 * True for the names of the fonts in the plug-in's assets; case is ignored.
	 */
	public static boolean isKnownFont(String name) {
		if (name == null)
			return false;
		for (String font : ASSET_FONTS) {
			if (font.equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	/**
	 * A shipped font is read from assets once and kept. Never returns null.
	 */
	public static synchronized Typeface getTypeface(AssetManager assets, String name) {
		if (TextUtils.isEmpty(name))
			return Typeface.DEFAULT;
		Typeface typeface = loaded.get(name);
		if (typeface != null)
			return typeface;
		if (assets != null) {
			for (String font : ASSET_FONTS) {
				if (font.equalsIgnoreCase(name)) {
					try {
						typeface = Typeface.createFromAsset(assets, "fonts/" + font + ".ttf");
						loaded.put(name, typeface);
					} catch (RuntimeException e) {
						typeface = null;
					}
				}
			}
		}
		if (typeface == null)
			typeface = Typeface.create(name, Typeface.NORMAL);
		return typeface;
	}
}
