package com.quaviza.chart;

import android.widget.LinearLayout;

import com.quaviza.chart.model.SeriesGroup;
import com.quaviza.widget.LabelBase;

/**
 * The legend: one LabelView per legend entry, in a row when the legend sits at the top or bottom
 * (positions 2 and 3), else in a column.
 */
public class PlotView extends LabelBase {
	private SeriesGroup model;

	public PlotView(SeriesGroup model) {
		this.model = model;
	}

	/**
	 * Adds the entries' views; runs once the legend's items are loaded.
	 */
	public void buildLayout() {
		if (model == null) {
			return;
		}
		int position = model.getPosition();
		setOrientation(position == 2 || position == 3 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		for (int i = 0; i < model.getItemCount(); i++) {
			LabelView view = new LabelView(model);
			view.setIndex(i);
			addChild(view);
		}
	}
}
