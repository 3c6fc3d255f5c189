/*
 * Pass-through effect: GroupNode and ClipGroup fill lookups that hold it defer to their parent
 * when one exists.
 */
package com.quaviza.shape;

public class EmptyPainter extends Effect {

	public EmptyPainter() {
		passThrough = true;
	}
}
