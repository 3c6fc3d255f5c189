/*
 * Orders items by ascending zOrder, so sorting puts lower values first and ties compare equal.
 */
package com.quaviza.shape;

public class ZItem implements Comparable {
	public int color = 0;
	public float zOrder = 0f;

	public ZItem() {}

	@Override
	public int compareTo(Object arg0) {
		ZItem rhs = (ZItem) arg0;
		return this.zOrder < rhs.zOrder ? -1 : this.zOrder > rhs.zOrder ? 1 : 0;
	}

}
