/*
 * Draws a visible element's fill and outline in its local coordinates, after applying its
 * transform, and restores the canvas afterwards.
 */
package com.quaviza.shape;

import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;

public class LayeredElement extends Element {
	public Effect background = null;
	public StrokeStyle foreground = null;
	public PathRenderer compositor = null;

	public LayeredElement() {

	}

	@Override
	public void render(FilterCanvas fc) {
		if (this.hidden) {
			return;
		}
		fc.save();
		try {
			super.draw(fc);
			this.flags.draw(fc);

			// Bounds run from the origin to the flags width and height.
			RectF bounds = new RectF(0, 0, this.flags.width, this.flags.height);

			// A compositor gets both parts; without one the fill goes first so the stroke lies on
			// top.
			if (this.compositor != null) {
				this.compositor.drawPaths(fc, this.background, this.foreground, bounds);
			} else {
				if (this.background != null)
					this.background.draw(fc, bounds);
				if (this.foreground != null)
					this.foreground.strokeRect(fc, bounds);
			}

		} catch (Exception ee) {
			ee.printStackTrace();
		}
		fc.restore();
	}

	/**
	 * Always null, even when a background is set.
	 */
	@Override
	public Effect findFill(Renderer renderer) {
		return null;
	}
}
