/*
 * Measures the children in turn along the orientation, passing the running total as the space
 * already used. It takes the sum along the stack and the widest child across, unless a spec is
 * EXACTLY. onLayout then places each child at the same running offset, at its measured size.
 * setOrientation only stores the value.
 */
package com.quaviza.widget;

import android.widget.LinearLayout;

import com.quaviza.view.MeasureSpec;
import com.quaviza.view.View2;
import com.quaviza.view.ViewGroup2;

/**
 * Stacks its children in a row or, by default, a column, each one after the space the earlier
 * ones took; a child that matches the parent along the stack gets the space left.
 */
public class LabelBase extends ViewGroup2 {
	/**
	 * onMeasure and onLayout treat any value other than LinearLayout.VERTICAL as horizontal.
	 */
	private int orientation = LinearLayout.VERTICAL;

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int used = 0;
		int across = 0;
		boolean vertical = orientation == LinearLayout.VERTICAL;
		for (int i = 0; i < getChildCount(); i++) {
			View2 child = getChildAt(i);
			if (vertical) {
				measureChildView(child, widthMeasureSpec, 0, heightMeasureSpec, used);
				used += child.getMeasuredHeight();
				across = Math.max(across, child.getMeasuredWidth());
			} else {
				measureChildView(child, widthMeasureSpec, used, heightMeasureSpec, 0);
				used += child.getMeasuredWidth();
				across = Math.max(across, child.getMeasuredHeight());
			}
		}
		// For example, vertical children of 40x20 and 60x30 give w = 60 and h = 50.
		int w = vertical ? across : used;
		int h = vertical ? used : across;
		// An EXACTLY spec replaces the computed size; under any other mode, the children's total
		// stands even if it is larger than the spec.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
			w = MeasureSpec.getSize(widthMeasureSpec);
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			h = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Margins are not read here, so each child starts right where the previous one ends.
		int pos = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View2 child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (orientation == LinearLayout.VERTICAL) {
				child.layout(0, pos, w, pos + h);
				pos += h;
			} else {
				child.layout(pos, 0, pos + w, h);
				pos += w;
			}
		}
	}
}
