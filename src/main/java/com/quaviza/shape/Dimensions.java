/*
 * Plain holder of a start index, item count and height, all zero initially.
 */
package com.quaviza.shape;

public class Dimensions {
	
	public int startIndex = 0;
	public int count = 0;
	public float height = 0f;

}
