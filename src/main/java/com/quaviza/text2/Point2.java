package com.quaviza.text2;

/**
 * A point in document or canvas units; the player also fills one in to hand back an old origin.
 */
public class Point2 {

	public float x;
	public float y;

	public Point2(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
