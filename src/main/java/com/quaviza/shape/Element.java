/*
 * Base of a drawable tree in which each node links to its parent. Drawing is routed through the
 * canvas's host, and page ids and flip flags are resolved by walking up the parent chain. Most
 * other members do nothing or return fixed values such as false, -1 or "".
 */
package com.quaviza.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;

public abstract class Element {
	protected Element parent;
	protected int depth;
	
	public Transform flags;
	
	public abstract Effect findFill(Renderer bcg);
	
	public abstract void render(FilterCanvas canvas);
	
	public Renderer renderer;
	
	/**
	 * Does nothing when the canvas or its host is null; otherwise the host decides how this
	 * element is rendered.
	 */
	public void draw(FilterCanvas canvas) {
		if(canvas==null || canvas.host==null)
			return;

		canvas.host.render(canvas, this);
	}	

	private RectF bounds;
	public float scale;
	public float rotation;
	
	public Element() {
		bounds = null;
		flags = new Transform();
		parent = null;
		depth = 0;
		renderer = null;
		bounds = null;
		scale = 1;
		rotation = 0;
	}
	
	protected boolean selected;
	protected boolean hidden;
	
	/**
	 * Stays -1 until setPageId is called, and is only read on the root, since getPageID on a child
	 * returns the root's value.
	 */
	protected int pageId = -1;
	
	public void setPageId(int id){
		pageId = id;
	}
	
	/**
	 * Recurses to the top of the chain, so a page id set on an element that has a parent is never
	 * returned.
	 */
	public int getPageID(){
		if(parent!=null){
			return parent.getPageID();
		}

		return pageId;
		
	}
	
	public final void setHidden(boolean hide) {
		hidden = hide;
	}
	
	public void translate(float dx, float dy) {
		
	}
	
	public void setText(String s, boolean bMigl){
		
	}
	public boolean isSelectable(){
		return false;
	}
	
	public void setData(Object data) {
		
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void addPath(Path path) {
		
	}

	public boolean containsPoint(Path path,float x, float y) {
		return false;
	}

	public void addRectangle(Path path,float x, float y, float w, float h) {
		
	}

	public void moveTo(PointF p) {
		
	}

	public void lineTo(PointF p) {
		
	}
	
	public void deselect() {
	
	}
	
	public void invalidate() {
		
	}
	
	public String getLabel() {
		return "";
	}

	public void setPath(Path p) {
		
	}

	public float getMinX() {
		return -1;
	}

	public float getMinY() {
		return -1;
	}

	public boolean isLocked() {
		return false;
	}

	public boolean isModified() {
		return false;
	}

	public boolean isEditable() {
		return false;
	}

	public boolean isClipped() {
		return false;
	}

	public float getRotationAngle() {
		return 0f;
	}

	public void drawShape(Canvas canvas) {
		
	}

	public void setLevel(int level) {
		
	}

	public boolean isHighlighted() {
		return false;
	}

	public boolean isGrouped() {
		return false;
	}
	
	/**
	 * Combines flips by XOR from this element up to the root. If this element and its parent both
	 * flip X, the two cancel and pair[0] is false. pair needs at least two slots.
	 */
	public void collectFlags(boolean[] pair) {
		
		boolean flipY = false;
		boolean flipX = false;

		Element curr = this;

		do {
			flipY ^= curr.flags.flipY;
			flipX ^= curr.flags.flipX;			
			curr = curr.parent;
		} while(curr!=null);

		pair[0] = flipX;
		pair[1] = flipY;		
		
	}
}
