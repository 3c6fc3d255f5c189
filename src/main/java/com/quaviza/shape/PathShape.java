/*
 * One subpath built from a list of commands, with a fill-mode string and a stroke flag. getPath
 * replays the commands once into an even-odd Path and caches the result.
 */
package com.quaviza.shape;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class PathShape {

	public static int FILL_NONE = 0;
	public static int FILL_NORMAL = 1;
	public static int FILL_LIGHTEN = 2;
	public static int FILL_LIGHTEN_LESS = 3;
	public static int FILL_DARKEN = 4;
	public static int FILL_DARKEN_LESS = 5;

	public Point startPoint;
	public float startAngle;
	public Point endPoint;
	public float endAngle;

	public String fillMode;

	public boolean stroked;
	
	public List<PathCommand> segments;

	public Path cachedPath;
	public boolean combined;
	
	public PathShape() {
		startPoint = null;
		startAngle = 0;
		endPoint = null;
		endAngle = 0;
		
		fillMode = null;
		
		stroked = false;
		
		segments = new ArrayList<PathCommand>();
		cachedPath = null;
		
		combined = false;
		
	}
	
	/**
	 * Matches without regard to case. A null or unrecognised string such as "solid" gives
	 * FILL_NORMAL, and "DARKEN" gives FILL_DARKEN (4).
	 */
	public int getFillModeValue(){
		if(this.fillMode != null){
			if(this.fillMode.equalsIgnoreCase("none")){
				return FILL_NONE;
			}else if(this.fillMode.equalsIgnoreCase("norm")){
				return FILL_NORMAL;
			}else if(this.fillMode.equalsIgnoreCase("lighten")){
				return FILL_LIGHTEN;
			}else if(this.fillMode.equalsIgnoreCase("lightenLess")){
				return FILL_LIGHTEN_LESS;
			}else if(this.fillMode.equalsIgnoreCase("darken")){
				return FILL_DARKEN;
			}else if(this.fillMode.equalsIgnoreCase("darkenLess")){
				return FILL_DARKEN_LESS;
			}
		}
		return FILL_NORMAL;
	}
	public Path getPath() {
		// Commands added after the first call are ignored until cachedPath is set back to null.
		if(cachedPath==null) {
			cachedPath = new Path();

			// With even-odd filling, a region covered by two subpaths is left unfilled, which
			// turns inner contours into holes.
			cachedPath.setFillType(Path.FillType.EVEN_ODD);
			
			
			for(int k = 0; k < segments.size(); ++k) {
				PathCommand cmd = segments.get(k);				
				cmd.applyTo(cachedPath);			
			}
		}
		
		return cachedPath;
	}
}
