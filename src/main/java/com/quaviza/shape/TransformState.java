/*
 * Plain holder of translation, scale and stroke scale, defaulting to identity, plus a clipped
 * flag.
 */
package com.quaviza.shape;

public class TransformState {
	
	public float translateX = 0f;
	public float translateY = 0f;
	public float scaleX = 1f;
	public float scaleY = 1f;
	public boolean clipped = false;
	public float scaleStrokeX = 1;
	public float scaleStrokeY = 1;

}
