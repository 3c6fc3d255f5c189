/*
 * Pinch-zoom handler. Begin clears the stored focus, marks the view as scaling and stops any
 * fling. Each scale step multiplies view.scale by the gesture factor, clamped to the view's
 * bounds, and scrolls to compensate. End clears the scaling flag, refreshes the renderer, redraws
 * and notifies the listener.
 */
package com.quaviza.view.render;

import android.view.ScaleGestureDetector;

/**
 * 缩放手势处理器
 */
class ZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
	
	final DocumentView view;
	
	ZoomListener(DocumentView view) {
		this.view = view;
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		view.scaling = false;
		view.renderer.refresh();
		view.invalidate();
		
		view.listener.onScaleEnd(view.scale);
		view.onScaleFinished();
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float lastScale = view.scale;
		view.scale *= detector.getScaleFactor();
		view.scale = Math.max(view.minScale, Math.min(view.scale, view.maxScale));
		// delta is the change actually applied after clamping, so at a bound it is 1 and the
		// offset (delta-1) is zero.
		float delta = view.scale / lastScale;
	
	    float scrollX = view.getScrollX();
	    float scrollY = view.getScrollY();
	    float focusX = detector.getFocusX();
	    float focusY = detector.getFocusY();
	    
	    // 已有上一次的缩放中心时，按缩放比例修正视图偏移量
	 	if (view.lastFocusX != null && view.lastFocusY != null) {
	 		scrollX += view.lastFocusX;
	 		scrollX *= (delta - 1);
	 		scrollY += view.lastFocusY;
	 		scrollY *= (delta - 1);
	 		view.scrollByOffset(scrollX, scrollY, false);
	 	}
	 	
	    // 缓存本次手势缩放中心，便于下一次手势获取
	    view.lastFocusX = focusX;
	    view.lastFocusY = focusY;
	    
	    return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		view.lastFocusX = null;
		view.lastFocusY = null;

		view.scaling = true;
		view.scroller.abortAnimation();
		view.scroller.forceFinished(true);
		
		view.listener.onScaleBegin(view.scale);
		return true;
	}

}
