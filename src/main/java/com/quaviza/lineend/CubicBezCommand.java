package com.quaviza.lineend;

/**
 * A cubicBezTo path command: the two control points and the end point are its three pt.
 */
public class CubicBezCommand extends QuadBezCommand {

	public String getX3() {
		return getPoint(2, "x");
	}

	public String getY3() {
		return getPoint(2, "y");
	}
}
