/*
 * Captures a logical font's metrics and flags, decodes its face name from raw bytes and loads a
 * Typeface once, at construction, through FontUtils. The id passed in is replaced by what
 * FontUtils.resolveCharset returns for the decoded name, and that resolved id is both stored and
 * used to pick the typeface. Height, width and orientation can be overwritten later by setSize and
 * setOrientation, and since equals and hashCode cover those fields, an instance's equality and
 * hash follow such changes; the typeface and ratio take no part in either.
 */
package com.quaviza.render;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.quaviza.font.FontUtils;
import com.quaviza.text2.Measurable;

/**
 * Logical font description. Escapement and orientation are stored divided by 10 and truncated toward
 * zero, e.g. 900 becomes 90 and -15 becomes -1.
 */
public class FontSpec implements Measurable {

	private int fontId;

	private int family;

	private int escapement;

	private String familyName;

	private float height;

	private boolean italic;

	private int orientation;

	private int charset;

	private int kerning;

	private int quality;

	private boolean strikeOut;

	private boolean underline;

	private int weight;

	private float width;

	/**
	 * Holds whatever FontUtils.loadTypeface returned in the constructor.
	 */
	private Typeface typeface = null;

	private double ratio = 1;

	public FontSpec(int height, int width, int escapement, int orientation,
			int weight, boolean italic, boolean underline, boolean strikeOut,
			int fontId, int charset, int family, int quality, int kerning,
			byte[] codes, int isUnicode, AssetManager assets) {
		this.height = height;
		this.width = width;
		this.escapement = escapement / 10;
		this.orientation = orientation / 10;
		this.weight = weight;
		this.italic = italic;
		this.underline = underline;
		this.strikeOut = strikeOut;
		this.charset = charset;
		this.family = family;
		this.quality = quality;
		this.kerning = kerning;

		// isUnicode is passed straight through as the decoding selector for the name bytes.
		familyName = FontUtils.decodeString(codes, isUnicode);

		// Must run after familyName is decoded, since the resolved id depends on the name; the
		// typeface on the next line in turn uses this resolved id, not the raw parameter.
		this.fontId = FontUtils.resolveCharset(familyName, fontId);

		typeface = FontUtils.loadTypeface(assets, familyName, this.fontId);
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}

	public int getEscapement() {
		return escapement;
	}

	public int getOrientation() {
		return orientation;
	}

	public boolean isItalic() {
		return italic;
	}

	public boolean isUnderline() {
		return underline;
	}

	public boolean isStrikeOut() {
		return strikeOut;
	}

	public int getFontId() {
		return fontId;
	}

	/**
	 * Stores the value as given, without the division by 10 that the constructor applies;
	 * Shape.fitToFrame passes a stored angle back in here.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Same value as getHeight: no extra line spacing is added.
	 */
	public float getLineHeight() {
		return height;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	/**
	 * Replaces the logical size with the values Shape.fitToFrame derives for the device.
	 */
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + fontId;
        result = prime * result + family;
        result = prime * result + escapement;
        result = prime * result
                + ((familyName == null) ? 0 : familyName.hashCode());
        // The float height is added in float arithmetic and truncated back to int, so heights
        // differing by less than one can hash alike; equals still compares the exact floats.
        result = (int) (prime * result + height);
        result = prime * result + (italic ? 1231 : 1237);
        result = prime * result + orientation;
        result = prime * result + charset;
        result = prime * result + kerning;
        result = prime * result + quality;
        result = prime * result + (strikeOut ? 1231 : 1237);
        result = prime * result + (underline ? 1231 : 1237);
        result = prime * result + weight;
        result = (int) (prime * result + width);
        return result;
    }

	@Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FontSpec other = (FontSpec) obj;
        if (fontId != other.fontId)
            return false;
        if (family != other.family)
            return false;
        if (escapement != other.escapement)
            return false;
        if (familyName == null) {
            if (other.familyName != null)
                return false;
        } else if (!familyName.equals(other.familyName))
            return false;
        // Exact float comparison, so heights that differ only by rounding compare unequal.
        if (height != other.height)
            return false;
        if (italic != other.italic)
            return false;
        if (orientation != other.orientation)
            return false;
        if (charset != other.charset)
            return false;
        if (kerning != other.kerning)
            return false;
        if (quality != other.quality)
            return false;
        if (strikeOut != other.strikeOut)
            return false;
        if (underline != other.underline)
            return false;
        if (weight != other.weight)
            return false;
        if (width != other.width)
            return false;
        return true;
    }

	
}
