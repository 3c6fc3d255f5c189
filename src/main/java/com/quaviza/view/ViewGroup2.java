package com.quaviza.view;

import android.graphics.Canvas;

import com.quaviza.widget.LayoutParams;
import com.quaviza.widget.ViewParams;

import java.util.ArrayList;

/**
 * A View2 holding child views, drawn after the group itself in the order they were added.
 */
public class ViewGroup2 extends View2 {
	private ArrayList children = new ArrayList();

	public void addChild(View2 child) {
		child.parent = this;
		children.add(child);
	}

	public int getChildCount() {
		return children.size();
	}

	public View2 getChildAt(int index) {
		return (View2) children.get(index);
	}

	/**
	 * Android's getChildMeasureSpec: the spec a child gets from the parent's spec, the space
	 * already used and the child's wanted size (-1 match parent, -2 wrap content).
	 */
	public static int getChildMeasureSpec(int spec, int used, int childSize) {
		int size = Math.max(0, MeasureSpec.getSize(spec) - used);
		if (childSize >= 0) {
			return MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
		}
		if (childSize == -1) {
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.getMode(spec));
		}
		return MeasureSpec.makeMeasureSpec(size, MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
	}

	/**
	 * Measures a child with the parent's specs less the width and height already taken and the
	 * child's margins.
	 */
	protected void measureChildView(View2 child, int widthMeasureSpec, int widthUsed, int heightMeasureSpec, int heightUsed) {
		ViewParams p = child.getViewParams();
		int w = p == null ? -2 : p.width;
		int h = p == null ? -2 : p.height;
		if (p instanceof LayoutParams) {
			widthUsed += ((LayoutParams) p).leftMargin + ((LayoutParams) p).rightMargin;
			heightUsed += ((LayoutParams) p).topMargin + ((LayoutParams) p).bottomMargin;
		}
		child.measure(getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight + widthUsed, w),
				getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom + heightUsed, h));
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		for (int i = 0; i < children.size(); i++) {
			View2 child = (View2) children.get(i);
			canvas.save();
			canvas.translate(child.getLeft(), child.getTop());
			child.draw(canvas);
			canvas.restore();
		}
	}
}
