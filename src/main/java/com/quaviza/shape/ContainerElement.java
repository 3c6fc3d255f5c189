/*
 * Element with an optional fill, outline, path list and extra bounds. Fill lookup defers to the
 * parent for pass-through fills, and getPaths returns null when there is no path list.
 */
package com.quaviza.shape;

import android.graphics.RectF;

import java.util.List;

public abstract class ContainerElement extends Element {
	private Effect fill;

	public StrokeStyle outline;
	public PathRenderer pathList;
	
	public RectF bounds2;	
	public Transform state;
	
	public ContainerElement() {
		fill = null;
		outline = null;
		pathList = null;
		bounds2 = new RectF();	
		state = null;
	}
	
	public void setFill(Effect f){
		fill = f;
	}
	
	/**
	 * A pass-through fill on an element with no parent is returned itself, while a parent's result
	 * may be null.
	 */
	@Override
	public Effect findFill(Renderer renderer) {		
		if(fill!=null) {
			if(fill.passThrough && parent!=null) {
				Effect f = parent.findFill(renderer);				
				return f;
			}
			
			return fill; 
		}
		
		return null;
	}
	
	public List<PathShape> getPaths() {
		if(pathList!=null)
			return pathList.paths;

		return null;
	}
	
}
