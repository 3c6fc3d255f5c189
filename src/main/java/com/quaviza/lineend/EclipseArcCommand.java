package com.quaviza.lineend;

import com.quaviza.detect.XmlNode;

/**
 * An elliptic arc path command: the bounds of the ellipse (left, top, right, bottom), the start
 * and end points of the arc (startX, startY, endX, endY) and its direction.
 */
public class EclipseArcCommand extends XmlNode {

	public boolean clockwise = false;

	public String getLeft() {
		return getAttribute("left");
	}

	public String getTop() {
		return getAttribute("top");
	}

	public String getRight() {
		return getAttribute("right");
	}

	public String getBottom() {
		return getAttribute("bottom");
	}

	public String getStartX() {
		return getAttribute("startX");
	}

	public String getStartY() {
		return getAttribute("startY");
	}

	public String getEndX() {
		return getAttribute("endX");
	}

	public String getEndY() {
		return getAttribute("endY");
	}
}
