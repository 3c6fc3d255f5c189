/*
 * Abstract renderer with a frame transform; subclasses supply a fill and draw against a parent
 * element, and bind does nothing by default.
 */
package com.quaviza.shape;

import com.quaviza.canvas.FilterCanvas;

public abstract class Renderer {
	
	public Transform frame = new Transform();

	public abstract Effect getFill();
	
	public void bind(Object idt) {
		
	}

	public abstract void render(FilterCanvas g, Element parent);
}
