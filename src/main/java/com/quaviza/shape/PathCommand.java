/*
 * One drawing step with a type tag and coordinates. applyTo replays it onto an android Path,
 * mapping move, line, arc, quadratic, cubic and close to the matching Path call.
 */
package com.quaviza.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class PathCommand {
	
	public static int CMD_CLOSE = 0;
	public static int CMD_MOVE = 1;
	public static int CMD_LINE = 2;
	public static int CMD_ARC = 3;
	public static int CMD_QUAD = 4;
	public static int CMD_CUBIC = 5;
	
	public int type;
	public float x1,y1,x2,y2,x3,y3;
	public RectF arcBounds;
	public float arcStartAngle, arcSweepAngle;
	
	public PathCommand() {
		type = CMD_CLOSE;
		x1 = y1 = x2 = y2 = x3 = y3 = 0;
		arcBounds = null;
		arcStartAngle = arcSweepAngle = 0;
	}
	
	/**
	 * Turns a 360-degree sweep into 359.99, since Path.arcTo takes the sweep modulo 360 and a full
	 * circle would collapse to an empty sweep. This changes the stored field.
	 */
	private void clampSweep() {
		if(type==CMD_MOVE || type==CMD_LINE) {
			//nop
		}else if(type==CMD_ARC) {
			if(arcSweepAngle==360)
				arcSweepAngle = 359.99f;
		}else if(type==CMD_QUAD) {
			
		}else if(type==CMD_CUBIC) {
			
		}else if(type==CMD_CLOSE) {
			
		}		
	}
	
	public void applyTo(Path path) {
		clampSweep();
		
		if(type == CMD_MOVE) {
			path.moveTo(x1, y1);
		}else if(type == CMD_LINE) {
			path.lineTo(x1, y1);
		}else if(type == CMD_ARC) {
						
			if(arcSweepAngle==360)
				arcSweepAngle = 359.99f;
			
			// arcBounds must be set for arc commands, because the constructor leaves it null.
			path.arcTo(arcBounds, arcStartAngle, arcSweepAngle);	
			
		}else if(type == CMD_QUAD) {					
			path.quadTo(x1, y1, x2, y2);
		}else if(type == CMD_CUBIC) {					
			path.cubicTo(x1, y1, x2, y2, x3, y3);
		}else if(type == CMD_CLOSE) {
			path.close();
		}
		
	}
}
