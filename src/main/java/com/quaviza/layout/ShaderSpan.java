/*
 * A character style that paints text with a shader built from an Effect over a rectangle of the
 * frame's size, or clears the shader when it can't.
 */
package com.quaviza.layout;

import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateLayout;

import com.quaviza.shape.Effect;
import com.quaviza.shape.GradientFill;

class ShaderSpan extends CharacterStyle implements UpdateLayout {
    private Effect source;

    private int height;

    private int width;

    public ShaderSpan(Effect paint, int frameWidth, int frameHeight) {
        this.source = paint;
        this.height = frameHeight;
        this.width = frameWidth;
    }

    public void setHeight(int h) {
        this.height = h;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (this.source != null)
            if (this.height > 0 && this.width > 0) {
                RectF rect = new RectF(0.0F, 0.0F, this.width, this.height);

                // The effect must be a GradientFill for this cast to hold.
                GradientFill gp = (GradientFill)this.source;

                ds.setShader(gp.createShader(rect, 0));
                return;
            }
        // Reached when there is no source or either dimension is zero or negative, so text draws
        // without a shader.
        ds.setShader(null);
    }
}
