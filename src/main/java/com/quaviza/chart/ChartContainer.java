/*
 * Binds a chart area rectangle to a ChartContainer2 view tree and forwards measure, layout,
 * refresh and draw to that view. attachView stores the view and registers this object as the
 * container of every view group and leaf beneath it. measureView, layoutView and draw do nothing
 * until both view and bounds are set, so setBounds and attachView come first, then measureView
 * before layoutView.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.view.MeasureSpec;
import com.quaviza.view.View2;
import com.quaviza.view.ViewGroup2;

public class ChartContainer {
	RectF bounds;
	ChartContainer2 view;
	public float fixedWidth 	= Float.NaN;
	public float fixedHeight 	= Float.NaN;
	
	
	public void setBounds(RectF bounds){
		this.bounds = bounds;
	}
	
	public Effect getDrawable(){
		return view.decoration;
	}
	
	public StrokeStyle getBackground(){
		
		return view.overlay;
	}
	
	public void refresh(){
		if ( view!= null )
			view.buildLayout();
	}
	public void measureView(){
		if(view!= null && bounds!= null){
		   float width = bounds.width();
		   float height = bounds.height();
		   // 1073741824: the view takes exactly the size of the bounds
		   view.measure(MeasureSpec.makeMeasureSpec((int)width,
				   1073741824), MeasureSpec.makeMeasureSpec((int)height, 1073741824));
		   
		}
		
	}
	public void layoutView(){
		if(view!= null && bounds!=null ){
			view.layout((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);
		}
		
		
	}
	public void draw(Canvas c){
		
		if(view!= null && bounds!= null){
			view.draw(c);
		}
	}
	/**
	 * Both size getters truncate the bounds size to int and need bounds to be set.
	 */
	public int getWidth(){
		return (int)(bounds.right - bounds.left);
	}
	public int getHeight(){
		return (int)(bounds.bottom - bounds.top);
	}

	public void attachView(ChartContainer2 chartContainer2) {
		this.view = chartContainer2;
		attachChildren(view);
	}
	
	/**
	 * Recurses into nested ViewGroup2 children, so each group registers itself before its own
	 * children.
	 */
	private void attachChildren(ViewGroup2 vg){
		if ( vg != null ) {
			vg.setContainer(this);
			for(int i=0; i<vg.getChildCount(); i++){
				View2 v = vg.getChildAt(i);
				if ( v instanceof ViewGroup2 ) {
					attachChildren((ViewGroup2)v);
				} else {
					v.setContainer(this);
				}
			}
		}
	}
	
}
