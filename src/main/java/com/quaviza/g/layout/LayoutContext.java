package com.quaviza.g.layout;

import android.graphics.RectF;

import com.quaviza.detect.XmlNode;

import java.util.List;

/**
 * Applies a layout node's algorithm (alg) to its children one at a time: each call places
 * currentChild inside the area of layoutChild, after the children placed since the last reset.
 */
public class LayoutContext {

	/** The area the diagram is laid out in. */
	LayoutChild layoutChild = null;
	/** The child the next layout call places. */
	LayoutChild currentChild = null;
	/** How many children of the current layout node have been placed. */
	int placed = 0;

	/**
	 * Starts a new layout node: no child is current and none has been placed.
	 */
	public void reset() {
		currentChild = null;
		placed = 0;
	}

	/**
	 * Places currentChild by the algorithm alg of layoutNode: "lin" in one row or column (param
	 * linDir fromL, fromR, fromT or fromB), "snake" in a grid filled row by row (flowDir col fills
	 * it column by column), any other algorithm over the whole area.
	 */
	public void layout(LayoutNode layoutNode, XmlNode alg) {
		if(currentChild == null || layoutChild == null)
			return;
		RectF area = layoutChild.bounds;
		RectF out = currentChild.bounds;
		int count = Math.max(1, layoutNode.getChildCount());
		int k = placed++;
		String type = alg.getAttribute("type");

		if("lin".equalsIgnoreCase(type)) {
			String dir = getParam(alg, "linDir");
			if("fromT".equalsIgnoreCase(dir) || "fromB".equalsIgnoreCase(dir)) {
				float h = area.height() / count;
				float top = "fromB".equalsIgnoreCase(dir) ? area.bottom - (k + 1) * h : area.top + k * h;
				out.set(area.left, top, area.right, top + h);
			}
			else {
				float w = area.width() / count;
				float left = "fromR".equalsIgnoreCase(dir) ? area.right - (k + 1) * w : area.left + k * w;
				out.set(left, area.top, left + w, area.bottom);
			}
		}
		else if("snake".equalsIgnoreCase(type)) {
			int cols = (int)Math.ceil(Math.sqrt(count));
			int rows = (count + cols - 1) / cols;
			int col = k % cols, row = k / cols;
			if("col".equalsIgnoreCase(getParam(alg, "flowDir"))) {
				col = k / rows;
				row = k % rows;
			}
			float w = area.width() / cols, h = area.height() / rows;
			out.set(area.left + col * w, area.top + row * h, area.left + (col + 1) * w, area.top + (row + 1) * h);
		}
		else
			out.set(area);
	}

	/**
	 * The val of the alg's param of the given type; null when the alg has none.
	 */
	private static String getParam(XmlNode alg, String type) {
		if(alg.childList == null)
			return null;
		for(XmlNode p : (List<XmlNode>)alg.childList) {
			if(p != null && type.equalsIgnoreCase(p.getAttribute("type")))
				return p.getAttribute("val");
		}
		return null;
	}
}
