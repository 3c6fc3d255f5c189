/*
 * A color at a row and column, plus static counters shared by all instances.
 */
package com.quaviza.shape;

public class Slot {
	public static int allocatedCount = 0;
	public static int freeCount = 0;
	public static int lastIndex = 0;
	public int color = 0;
	public int row = 0;
	public int column = 0;
}
