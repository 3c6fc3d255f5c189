/*
 * Builds a chart's axis panels and plotting sheet from a ChartDataSource, then sizes and places
 * them so the sheet fills the space the panels leave. buildChildren computes a scale for the
 * second, first and fourth axes, sometimes even when an axis gets no panel. It adds a left, bottom
 * and right panel for each visible axis with data, then adds the content sheet last. onMeasure
 * measures the side panels first and charges their widths against the bottom panel. onLayout then
 * docks the panels to the padded edges around the sheet. buildChildren reads the model without
 * null checks, so the source given to the constructor or setModel must be non-null.
 */
package com.quaviza.chart;

import android.graphics.Canvas;

import com.quaviza.chart.model.ChartDataSource;
import com.quaviza.chart.model.GridData;
import com.quaviza.chart.model.SeriesIndex;
import com.quaviza.widget.ContainerView;
import com.quaviza.view.MeasureSpec;
import com.quaviza.widget.ViewParams;

public class ChartLayoutView extends ContainerView {

	private ChartDataSource model = null;

	private ChartSheetView contentView = null;

	private AxisView topPanel;

	private AxisStyle rightPanel;

	private AxisView bottomPanel;

	private AxisStyle leftPanel;

	public ChartLayoutView(ChartDataSource source) {

		setModel(source);
	}

	public void setModel(ChartDataSource s) {

		model = s;
	}

	public void buildChildren() {

		// autoScale on every range scaled below is set from this flag, so it is true exactly when
		// the source has a first axis, whichever axis the range belongs to.
		boolean manual = model.getFirst() == null ? false : true;

		// When the second axis is hidden or there is nothing to plot, its range is still scaled;
		// only the else branch adds a left panel.
		if (model.getSecond() == null || model.getDataSet() == null
				|| !model.getDataSet().hasValues()
				|| model.getSecond().isHidden()) {

			if (model.getSecond() != null) {

				float vx = model.getSecond().getMinValue();
				float vy = model.getSecond().getMaxValue();
				// Looks up the range keyed by the axis ID; if none is registered, the range at
				// index 0 is used, and if both are null the axis stays unscaled.
				GridData ranges = model.getDataSet().getRange(model.getSecond().getID());
				int type = model.getDataSet().getGroupType(
						model.getSecond().getID());

				if (ranges == null)
					ranges = model.getDataSet().getRangeAt(0);

				// get Scalar Ranges
				if (ranges != null) {

					// The maximum is passed before the minimum, together with the axis's scale
					// type and base and the data group's type.
					ranges.computeScale(vy, vx,
							model.getSecond().scaleType, type,
							model.getSecond().scaleBase,
							model.getSecond());

					ranges.autoScale = manual;
				}
			}
		} else {

			float vx = model.getSecond().getMinValue();
			float vy = model.getSecond().getMaxValue();
			GridData ranges = model.getDataSet().getRange(model.getSecond().getID());
			int type = model.getDataSet().getGroupType(model.getSecond().getID());

			if (ranges == null)
				ranges = model.getDataSet().getRangeAt(0);

			// get Scalar Ranges
			if (ranges != null) {

				ranges.computeScale(vy, vx,
						model.getSecond().scaleType, type,
						model.getSecond().scaleBase,
						model.getSecond());

				ranges.autoScale = manual;
			}

			// The left panel shares the range object that was just scaled, so later changes to
			// that range reach both.
			leftPanel = new AxisStyle();

			leftPanel.setAxis(model.getSecond());
			leftPanel.setRange(ranges);

			leftPanel.setViewParams(new ViewParams(-2, -1));

			this.addChild(leftPanel);
		}

		// A hidden first axis, or one without data, gets no scale computation at all, unlike the
		// second and fourth axes.
		if (model.getFirst() == null || model.getDataSet() == null
				|| !model.getDataSet().hasValues()
				|| model.getFirst().isHidden()) {

		} else {

			// Even a visible first axis gets a bottom panel only when the data set has at least
			// one label or key.
			if (model.getDataSet().getLabels().getLabelCount() > 0 || model.getDataSet().getLabels().getKeyCount() > 0) {

				float vx = model.getFirst().getMinValue();
				float vy = model.getFirst().getMaxValue();
				// This uses the full range for the axis ID with no fallback to an indexed range,
				// so a null result reaches the bottom panel unscaled.
				GridData ranges = model.getDataSet().getFullRange(model.getFirst().getID());
				int type = model.getDataSet().getGroupType(model.getFirst().getID());

				// get Scalar Ranges
				if (ranges != null) {

					ranges.computeScale(vy, vx,
							model.getFirst().scaleType, type,
							model.getFirst().scaleBase,
							model.getFirst());

					ranges.autoScale = manual;
				}

				bottomPanel = new AxisView();

				bottomPanel.setRange(ranges);
				bottomPanel.setLabels(model.getDataSet().getLabels());
				bottomPanel.setAxis(model.getFirst());

				bottomPanel.setViewParams(new ViewParams(-1, -2));

				this.addChild(bottomPanel);
			}
		}

		if (model.getFourth() == null || model.getDataSet() == null
				|| !model.getDataSet().hasValues()
				|| model.getFourth().isHidden()) {

			if (model.getFourth() != null) {

				float vx = model.getFourth().getMinValue();
				float vy = model.getFourth().getMaxValue();
				GridData ranges = model.getDataSet().getRange(model.getFourth().getID());
				int type = model.getDataSet().getGroupType(
						model.getFourth().getID());

				// The fourth axis falls back to the range at index 1, where the second axis falls
				// back to index 0.
				if (ranges == null)
					ranges = model.getDataSet().getRangeAt(1);

				// get Scalar Ranges
				if (ranges != null) {

					ranges.computeScale(vy, vx,
							model.getFourth().scaleType, type,
							model.getFourth().scaleBase,
							model.getFourth());

					ranges.autoScale = manual;
				}
			}
		} else {

			float vx = model.getFourth().getMinValue();
			float vy = model.getFourth().getMaxValue();
			GridData ranges = model.getDataSet().getRange(model.getFourth().getID());
			int type = model.getDataSet().getGroupType(
					model.getFourth().getID());

			if (ranges == null)
				ranges = model.getDataSet().getRangeAt(1);

			// get Scalar Ranges
			if (ranges != null) {

				ranges.computeScale(vy, vx,
						model.getFourth().scaleType, type,
						model.getFourth().scaleBase,
						model.getFourth());

				ranges.autoScale = manual;
			}

			rightPanel = new AxisStyle();
			rightPanel.setAxis(model.getFourth());

			// Only the right panel turns ticks on explicitly.
			rightPanel.setShowTicks(true);

			rightPanel.setRange(ranges);

			rightPanel.setViewParams(new ViewParams(-2, -1));

			this.addChild(rightPanel);
		}

		SeriesIndex source = model.getDataSet();

		contentView = new ChartSheetView();

		contentView.setViewParams(new ViewParams(-1, -1));

		contentView.setSheet(source);

		contentView.decoration = model.value;

		contentView.overlay = model.extra;

		// bottomPanel and leftPanel are still null here when their axes produced no panel, and the
		// sheet then receives null.
		contentView.style = bottomPanel;

		contentView.theme = leftPanel;

		// buildItems runs only after the sheet, decoration, overlay and both axis fields are
		// assigned, so it builds from their final values.
		contentView.buildItems();

		this.addChild(contentView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// the width is resolved in exact mode
		setMeasuredDimension(
				resolveSizeAndState(widthSize, widthMeasureSpec,
						1073741824),
				resolveSizeAndState(heightSize, heightMeasureSpec, 0));

		int lh = 0;
		int th = 0;
		int bh = 0;

		int lw = 0;
		int rw = 0;

		int rp = 0;

		if (leftPanel != null) {

			// The third argument is width already used and the fifth height already used (lh stays
			// 0): with a 50 px left panel and a 40 px right panel, the right panel is measured
			// with 50 used and the bottom panel with 90 used.
			measureChildView(leftPanel, widthMeasureSpec, rp, heightMeasureSpec, lh);

			lw = leftPanel.getMeasuredWidth();
		}

		rp += lw;

		if (rightPanel != null) {

			measureChildView(rightPanel, widthMeasureSpec, rp, heightMeasureSpec, lh);

			rw = rightPanel.getMeasuredWidth();
		}

		rp += rw;

		if (bottomPanel != null) {

			measureChildView(bottomPanel, widthMeasureSpec, rp, heightMeasureSpec, lh);

			bh = bottomPanel.getMeasuredHeight();
		}

		if (topPanel != null) {

			// The top panel is charged the bottom panel's height, so it only gets the height that
			// panel left over.
			measureChildView(topPanel, widthMeasureSpec, rp, heightMeasureSpec, bh);

			th = topPanel.getMeasuredHeight() + bh;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		// paddingRight and paddingBottom hold the inner right and bottom edges in local
		// coordinates, not padding amounts; a 400 by 300 view with 10 px padding all round gives
		// 390 and 290.
		int paddingLeft = this.paddingLeft;

		int paddingRight = right - left - this.paddingRight;

		int paddingTop = this.paddingTop;

		int paddingBottom = bottom - top - this.paddingBottom;

		// A missing panel counts as 0, so the sheet extends over the space it would take.
		int l = leftPanel == null ? 0 : leftPanel.getMeasuredWidth();
		int r = rightPanel == null ? 0 : rightPanel.getMeasuredWidth();
		int t = topPanel == null ? 0 : topPanel.getMeasuredHeight();
		int b = bottomPanel == null ? 0 : bottomPanel.getMeasuredHeight();

		// visibility 0 means visible
		if (leftPanel != null && leftPanel.getVisibility() == 0) {

			// Side panels run between the top and bottom panels, and the top and bottom panels run
			// between the side panels, so the corners stay empty.
			leftPanel.layout(paddingLeft, paddingTop + t, paddingLeft + l,
					paddingBottom - b);
		}

		if (rightPanel != null && rightPanel.getVisibility() == 0) {

			rightPanel.layout(paddingRight - r, paddingTop + t, paddingRight,
					paddingBottom - b);
		}

		if (bottomPanel != null && bottomPanel.getVisibility() == 0) {

			bottomPanel.layout(paddingLeft + l, paddingBottom - b, paddingRight
					- r, paddingBottom);
		}

		if (topPanel != null && topPanel.getVisibility() == 0) {

			topPanel.layout(paddingLeft + l, paddingTop, paddingRight - r,
					paddingTop + t);
		}

		if (contentView != null && contentView.getVisibility() == 0) {

			// Continuing the example with a 50 px left panel, a 40 px right panel, a 30 px bottom
			// panel and no top panel, the sheet gets left 60, top 10, right 350 and bottom 260.
			contentView.layout(l + paddingLeft, t + paddingTop, paddingRight - r,
					paddingBottom - b);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}
}
