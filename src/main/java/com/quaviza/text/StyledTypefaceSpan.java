/*
 * A text span that puts one given typeface on the paint for both drawing and measuring, so both
 * passes use the same font. Any style the paint's previous typeface had but the new one lacks is
 * simulated.
 */
package com.quaviza.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StyledTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public StyledTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    // Sets the typeface and fakes the bold and italic styles it lacks.
    private static void applyTypeface(Paint paint, Typeface tf) {
        if (tf == null) {
            paint.setTypeface(null);
        } else {
            final Typeface old = paint.getTypeface();
            final int oldStyle = old == null ? 0 : old.getStyle();
            final int want = tf.getStyle();
            // These are the style bits the old typeface had and the new one lacks: an old
            // BOLD_ITALIC (3) with a new BOLD (1) gives 2, so only italic is faked by skewing.
            final int need = oldStyle & ~want;
            if ((need & Typeface.BOLD) != 0) paint.setFakeBoldText(true);
            if ((need & Typeface.ITALIC) != 0) paint.setTextSkewX(-0.25f);
            paint.setTypeface(tf);
        }
    }
}
