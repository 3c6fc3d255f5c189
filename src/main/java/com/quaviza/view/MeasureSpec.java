package com.quaviza.view;

/**
 * Packs a size and a mode into one int, as Android's View.MeasureSpec does: the mode sits in the
 * two high bits (0 unspecified, 1073741824 exactly, -2147483648 at most).
 */
public class MeasureSpec {
	public static final int MODE_MASK = 0xC0000000;
	public static final int UNSPECIFIED = 0;
	public static final int EXACTLY = 0x40000000;
	public static final int AT_MOST = 0x80000000;

	public static int makeMeasureSpec(int size, int mode) {
		return (size & ~MODE_MASK) | (mode & MODE_MASK);
	}

	public static int getMode(int spec) {
		return spec & MODE_MASK;
	}

	public static int getSize(int spec) {
		return spec & ~MODE_MASK;
	}
}
