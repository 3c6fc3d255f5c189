package com.quaviza.g.layout;

import android.graphics.RectF;

/**
 * One box that a layout node lays out: the area a diagram is laid out in, or the place that a
 * layout algorithm gives one of the node's children.
 */
public class LayoutChild {

	/** Position and size in the diagram's coordinates. */
	public final RectF bounds = new RectF();
}
