/*
 * Draws a page element that can host a chart view. When its fill and outline are unset it takes
 * them from the attached ChartContainer. It then gives the container the element's local bounds,
 * refreshes it once, and measures, lays out and draws it on every render.
 */
package com.quaviza.shape;

import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.chart.ChartContainer;
import com.quaviza.chart.ChartContainer2;

public class PageElement extends Element {
	private Effect background = null;
	private StrokeStyle foreground = null;
    private ChartContainer pageHandler = null;
    boolean initialized = false;
	public PageElement() {
	}

	/**
	 * A passThrough background defers to the parent's fill when there is a parent; a missing
	 * background reports none.
	 */
	@Override
	public Effect findFill(Renderer renderer) {
		if (this.background == null)
			return null;
		return this.background.passThrough && this.parent != null ? this.parent
				.findFill(renderer) : this.background;
	}

    /**
     * Each call wraps the handler in a new ChartContainer, replacing any earlier one.
     */
    public void setSource(ChartContainer2 handler) {
        this.pageHandler = new ChartContainer();
        this.pageHandler.attachView(handler);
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

			RectF bounds = new RectF(0, 0, this.flags.width, this.flags.height);
            // Filled only while still null, so a fill or stroke supplied by the container is kept
            // for later renders.
            if (this.background == null && this.pageHandler != null) {
                this.background = this.pageHandler.getDrawable();
            }
            if (this.foreground == null && this.pageHandler != null) {
                this.foreground = this.pageHandler.getBackground();
            }
			if (this.background != null)
				this.background.draw(fc, bounds);

            if (this.foreground != null)
                this.foreground.strokeRect(fc, bounds);
		

			// Bounds are set on every render before the one-time refresh, so refresh sees the
			// current size.
			if (this.pageHandler != null) {
                this.pageHandler.setBounds(bounds);
                // refresh runs once per element. fixedWidth and fixedHeight take the host's size.
                if(!initialized){
                    if(fc.host!=null){
                        this.pageHandler.fixedWidth = fc.host.frame.width;
                        this.pageHandler.fixedHeight = fc.host.frame.height;
                    }
                    this.pageHandler.refresh();
                    initialized = true;
                }
                // Measuring, layout and drawing repeat on every render, in that order.
                this.pageHandler.measureView();
                this.pageHandler.layoutView();
                this.pageHandler.draw(fc);
			}

		} catch (Exception ee) {
			ee.printStackTrace();
		}
		fc.restore();
	}

}
