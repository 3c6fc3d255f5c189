/*
 * Span that applies the inherited family, style, size and colours, then moves the baseline by a
 * percentage of the ascent.
 */
package com.quaviza.layout;

import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

class RunSpan extends TextAppearanceSpan {
	final PageTextLayout page;
	float baselineShift = 0;

	public RunSpan(PageTextLayout page, String family, int style, int size, ColorStateList color,
			ColorStateList linkColor) {
		super(family, style, size, color, linkColor);
		this.page = page;
	}

	public void setBaselineShift(float baselineShift) {
		this.baselineShift = baselineShift;
	}

	@Override
	public void updateDrawState(TextPaint drawState) {
		super.updateDrawState(drawState);
		// the shift is a percentage of the font ascent
		if (baselineShift > 0) {
			// ascent() is negative, so a shift of 50 with ascent -20 adds -10 and lifts the text;
			// the int cast drops fractions.
			int ascent = (int) (drawState.ascent() * baselineShift / 100f);
			drawState.baselineShift += ascent;
		}

	}

}
