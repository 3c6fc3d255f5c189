/*
 * Fixed dash interval pairs for StrokeStyle.strokePath; none carries no intervals.
 */
package com.quaviza.shape;

public enum DashPattern {
	
	dashSmallGap(new float[] { 4, 1}),
	dotted(new float[] { 2, 2}),
	none(null);
	
	float intervals[];
    
    DashPattern(float i[]) {
        intervals = i;
    }
}
