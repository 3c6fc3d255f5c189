package com.quaviza.view;

import android.graphics.Canvas;

import com.quaviza.chart.ChartContainer;
import com.quaviza.widget.ViewParams;

/**
 * A light view that measures, lays out and draws itself on a canvas without an Android Context.
 * Bounds are relative to the parent; the parent translates the canvas before drawing a child.
 */
public class View2 {
	public static final int MEASURED_SIZE_MASK = 0x00ffffff;

	protected int paddingLeft, paddingTop, paddingRight, paddingBottom;
	private int left, top, right, bottom;
	private int measuredWidth, measuredHeight;
	private ChartContainer container;
	ViewGroup2 parent;
	ViewParams params;

	public void setContainer(ChartContainer container) {
		this.container = container;
	}

	/**
	 * The container set on this view, else the nearest one set on a parent.
	 */
	public ChartContainer getContainer() {
		if (container == null && parent != null) {
			return parent.getContainer();
		}
		return container;
	}

	public void setViewParams(ViewParams params) {
		this.params = params;
	}

	public ViewParams getViewParams() {
		return params;
	}

	/**
	 * Always 0 (visible): nothing hides a view.
	 */
	public int getVisibility() {
		return 0;
	}

	public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
		onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	protected final void setMeasuredDimension(int width, int height) {
		measuredWidth = width;
		measuredHeight = height;
	}

	public int getMeasuredWidth() {
		return measuredWidth & MEASURED_SIZE_MASK;
	}

	public int getMeasuredHeight() {
		return measuredHeight & MEASURED_SIZE_MASK;
	}

	/**
	 * Android's View.resolveSizeAndState: the wanted size limited by the spec, with state bits in
	 * the high byte, which getMeasuredWidth and getMeasuredHeight mask off.
	 */
	public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
		return android.view.View.resolveSizeAndState(size, measureSpec, childMeasuredState);
	}

	public void layout(int l, int t, int r, int b) {
		boolean changed = l != left || t != top || r != right || b != bottom;
		left = l;
		top = t;
		right = r;
		bottom = b;
		onLayout(changed, l, t, r, b);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getWidth() {
		return right - left;
	}

	public int getHeight() {
		return bottom - top;
	}

	/**
	 * Draws in this view's own coordinates; the parent has moved the canvas to its top left.
	 */
	public void draw(Canvas canvas) {
		onDraw(canvas);
	}

	protected void onDraw(Canvas canvas) {
	}
}
