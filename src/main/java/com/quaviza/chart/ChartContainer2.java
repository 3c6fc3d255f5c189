/*
 * Builds a vertical chart frame from a ChartBinding: a header title on top, then a container
 * holding the plot view and a footer layout view. buildLayout reads the binding's title spec,
 * series model and plot area. It turns their fractional bounds into pixel margins and sizes
 * against the container's current width and height, then adjusts them by the binding's data count.
 * It also stores a size class in the plot's axis options. setDocument must supply a binding before
 * buildLayout, which dereferences it with no null check.
 */
package com.quaviza.chart;

import android.widget.LinearLayout;

import com.quaviza.chart.model.AxisOptions;
import com.quaviza.chart.model.Bounds;
import com.quaviza.chart.model.ChartBinding;
import com.quaviza.chart.model.SeriesGroup;
import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.widget.ContainerView;
import com.quaviza.widget.LabelBase;
import com.quaviza.widget.LayoutParams;
import com.quaviza.widget.ViewParams;

public class ChartContainer2 extends LabelBase {

	// HEADERVIEW shown above the chart area
	private TitleView headerView;
	// PLOTVIEW contains all the plotdata
	private PlotView plotView;
	// FOOTERVIEW built from the plot area of the document
	private ChartLayoutView footerView;
	// DOCUMENT the views are built from
	private ChartBinding document;
	public Effect decoration;
	public StrokeStyle overlay;

	/*
	 * chart container takes the ChartBinding model object, and maps it to the required view objects. (plotview , footerview, headerview).
	 */
	public ChartContainer2(ChartBinding document) {
		this.document = null;
		this.headerView = null;
		this.plotView = null;
		this.footerView = null;
		this.decoration = null;
		this.overlay = null;
		setDocument(document);
	}

	public void setDocument(ChartBinding document) {
		this.document = document;
	}

	public void buildLayout() {
		setOrientation(LinearLayout.VERTICAL);

		/* HEADERVIEW */
		headerView = new TitleView();
		headerView.setTitleSpec(document.getOverlay());

		/* PLOTVIEW */
		SeriesGroup data = document.getModel();
		plotView = new PlotView(data);

		/*FOOTERVIEW */
		footerView = new ChartLayoutView(document.getPlot());

		// xO/yO and xS/yS become the footer's margins and size, rw/rh the plot view's left and top
		// margins, and w/h its size; -1 for w or h means unset, so the plot keeps its default
		// width or height.
		float xO = 0, yO = 0, xS = 0, yS = 0, rw = 0, rh = 0, w = -1, h = -1;

		/* LAYOUT HEADERVIEW */
		ViewParams matchAll = new ViewParams (
				-1,
				-2
		);
		headerView.setViewParams(matchAll);
		addChild(headerView);

		/*
		 * MAP DATA ONTO THE CHART LAYOUT
		 */
		ContainerView dataView = new ContainerView();
		/* LAYOUT FOOTERVIEW */
		LayoutParams wrapContent = new LayoutParams(-2, -2);

		Bounds plotBounds = document.getPlot().bounds;
		AxisOptions axisOptions = document.getPlot().getSecond();
		float pw = getContainer().getWidth();
		float ph = getContainer().getHeight();
		float sx = getContainer().fixedWidth;
		float sy = getContainer().fixedHeight;
		/* plot bounds are fractions of the frame size; keep the area at least a quarter of the frame and inside it */
		if (plotBounds != null) {
			if (!Float.isNaN(plotBounds.x)) {
				xO = plotBounds.x * pw;
			}
			if (!Float.isNaN(plotBounds.y)) {
				yO = plotBounds.y * ph;
			}
			xS = pw * 0.89F;
			if (!Float.isNaN(plotBounds.w)) {
				xS = Math.max(plotBounds.w * pw, pw/4);
			}
			yS = ph * 0.89F;
			if (!Float.isNaN(plotBounds.height)) {
				yS = Math.max(plotBounds.height * ph, ph/4);
			}
			// Shift the origin back so the area ends at the frame edge: with pw 1000, x 0.5 and w
			// 0.6, xO is 500 and xS 600, and since 1000 - 500 < 600 xO becomes 400.
			if (pw-xO < xS) {
				xO = pw - xS;
			}
			if (ph-yO < yS) {
				yO = ph - yS;
			}
		}
		/* PLOTVIEW -- bounds of the series model */
		Bounds modelBounds = null;
		if (document.getModel() != null) {
			modelBounds = document.getModel().getBounds();
		} else {
			modelBounds = null;
		}
		if (modelBounds != null) {
			if (!Float.isNaN(modelBounds.x)) {
				rw = modelBounds.x * pw;
			}
			if (!Float.isNaN(modelBounds.y)) {
				rh = modelBounds.y * ph;
			}
			// A missing width or height fills what is left after the margin, e.g. x 0.2 on a
			// 1000-pixel frame gives rw 200 and w 800.
			if (!Float.isNaN(modelBounds.w)) {
				w = modelBounds.w * pw;
			} else {
				w = pw - rw;
			}
			if (!Float.isNaN(modelBounds.height)) {
				h = modelBounds.height * ph;
			} else {
				h = ph - rh;
			}
		}
		LayoutParams plotParams = new LayoutParams(
				-2,
				-2
		);
		boolean footerAdded = false;
		// For count 0 the footer is added here, ahead of the plot view, and the same wrapContent
		// object is still sized below. Other counts fill a footer size still at 0 (no plot bounds)
		// with 89% of the frame and set a footer or plot offset. Count 1 and counts above 4 take
		// the default branch.
		switch (document.getDataCount()) {
			case 0:{
				footerView.setViewParams(wrapContent);
				dataView.addChild(footerView);
				footerAdded = true;
				break;
			}
			case 2:{
				if (yS == 0)
					yS = ph * 0.89F;
				if (modelBounds == null)
					yO = ph - yS;
				break;
			}
			case 3:{
				if (yS == 0)
					yS = ph * 0.89F;
				if (modelBounds == null)
					rh = yS;
				else
					rh = Math.min(rh, yS);
				break;
			}
			case 4:{
				if (xS == 0)
					xS = pw * 0.89F;
				if (modelBounds == null)
					xO = pw * 0.15F;
				break;
			}
			default:{
				if (xS == 0)
					xS = pw * 0.89F;
				if (modelBounds == null)
					rw = pw * 0.89F;
				break;
			}
		}
		plotParams.leftMargin = (int) rw;
		plotParams.topMargin = (int) rh;
		if (h > 0)
			plotParams.height = (int) h;
		if (w > 0)
			plotParams.width = (int) w;
		plotView.setViewParams(plotParams);
		dataView.addChild(plotView);

		// A size still at 0 leaves the footer's params at -2 but uses the full frame size for the
		// size class below.
		if (yS > 0) {
			wrapContent.height = (int) yS;
		} else {
			yS = ph;
		}
		if (xS > 0) {
			wrapContent.width = (int) xS;
		} else {
			xS = pw;
		}
		if (axisOptions != null)
			axisOptions.scaleBase = computeSizeClass(xS/sx, yS/sy);

		wrapContent.leftMargin = (int) xO;
		wrapContent.topMargin = (int) yO;
		footerView.setViewParams(wrapContent);
		if (!footerAdded)
			dataView.addChild(footerView);
		ViewParams matchContent = new ViewParams(
				-1,
				-1
		);
		dataView.setViewParams(matchContent);
		addChild(dataView);

		/* initialise the children after attaching them */
		plotView.buildLayout();
		footerView.buildChildren();
	}

	/**
	 * Returns 1 when both ratios lie in (0, 0.15] and (0, 0.21], 2 when both lie in the middle
	 * bands, 3 when either exceeds 0.41 or 0.45, else 0; a mixed pair such as 0.1 and 0.3 matches
	 * none and gives 0.
	 */
	int computeSizeClass(float sx, float sy) {
		int mode = 0;

		if (sx > 0 && sx <= 0.15 && sy > 0 && sy <= 0.21) {
			mode = 1;
		} else if (sx > 0.15 && sx <= 0.41F && sy > 0.21 && sy <= 0.45) {
			mode = 2;
		} else if (sx > 0.41F || sy > 0.45) {
			mode = 3;
		}

		return mode;
	}

}
