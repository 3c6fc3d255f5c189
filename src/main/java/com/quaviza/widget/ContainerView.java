/*
 * Lays out children on top of one another and sizes itself to hold the farthest of them. onMeasure
 * and onLayout both read each child's leftMargin and topMargin, so measure and layout agree on
 * where a child sits.
 */
package com.quaviza.widget;

import com.quaviza.view.MeasureSpec;
import com.quaviza.view.View2;
import com.quaviza.view.ViewGroup2;

/**
 * Places each child at its left and top margins over the others, as a FrameLayout does.
 */
public class ContainerView extends ViewGroup2 {

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0;
		int h = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View2 child = getChildAt(i);
			measureChildView(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			// A child whose params are not LayoutParams sits at 0, 0.
			int l = 0, t = 0;
			if (child.getViewParams() instanceof LayoutParams) {
				l = ((LayoutParams) child.getViewParams()).leftMargin;
				t = ((LayoutParams) child.getViewParams()).topMargin;
			}
			// For example, a child 50 wide with leftMargin 10 needs a width of 60.
			w = Math.max(w, l + child.getMeasuredWidth());
			h = Math.max(h, t + child.getMeasuredHeight());
		}
		// The needed size goes through resolveSizeAndState against the parent's specs.
		setMeasuredDimension(resolveSizeAndState(w, widthMeasureSpec, 0), resolveSizeAndState(h, heightMeasureSpec, 0));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View2 child = getChildAt(i);
			int x = 0, y = 0;
			if (child.getViewParams() instanceof LayoutParams) {
				x = ((LayoutParams) child.getViewParams()).leftMargin;
				y = ((LayoutParams) child.getViewParams()).topMargin;
			}
			// Each child gets its measured size at its margin offset; l, t, r and b are not used.
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}
}
