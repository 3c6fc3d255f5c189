/*
 * Holds display state for a group (hidden and selected flags, position, size, color and Bounds)
 * and reads its cells from a ChartBinding. setParent must come before loadItems, which takes the
 * parent's series list as the item list. Until then getItemCount returns 0.
 */
package com.quaviza.chart.model;

import java.util.ArrayList;

public class SeriesGroup {

	private ChartBinding parent;
	private boolean hidden = false;
	private boolean selected = false;
	private Bounds bounds = null;
	private int mPos = 0;
	private ArrayList items;
	private int size = 16;

	public int color = 0xff000000;

	public void setParent(ChartBinding keys) {
		parent = keys;
	}

	public void setPosition(int n) {
		mPos = n;
	}

	public int getPosition() {
		return mPos;
	}

	public void setHidden(boolean b) {
		hidden = b;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setSelected(boolean b) {
		selected = b;
	}

	public void setBounds(Bounds b) {
		bounds = b;
	}

	public Bounds getBounds() {
		return bounds;
	}

	public int getItemCount() {
		int rv = 0;
		try {
			rv = items.size();
		} catch (NullPointerException ex) {
		}
		return rv;
	}

	/**
	 * An index outside the list gives null instead of throwing.
	 */
	public DataCell getItem(int n) {
		DataCell cell = null;
		try {
			cell = (DataCell) items.get(n);
		} catch (IndexOutOfBoundsException ex) {
		}
		return cell;
	}

	public void setSize(int n) {
		size = n;
	}

	public int getSize() {
		return size;
	}

	public void loadItems() {
		items = parent.getSeriesList();
	}
}
