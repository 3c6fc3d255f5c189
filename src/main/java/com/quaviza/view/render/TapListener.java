/*
 * Turns single taps, double taps and long presses into selection and editing actions on a
 * DocumentView. Tap positions are converted to content coordinates by adding the scroll offsets
 * and are then tested against the current selection. A single tap selects, or enters editing when
 * it lands inside the existing selection. A double tap also tries to start editing right after
 * selecting. A long press either goes to handleLongPress or selects text and reports the text and
 * its on-screen bounds to the listener. Scroll, fling and down events are not consumed.
 */
package com.quaviza.view.render;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quaviza.model.ShapeGroup;

/**
 * 单点触摸事件监听
 * 
 */
class TapListener extends GestureDetector.SimpleOnGestureListener {

	final DocumentView view;
	
	TapListener(DocumentView view) {
		this.view = view;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// All single-tap handling is done in onSingleTapUp, so the confirmed tap is left
		// unconsumed.
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (!view.isInteractive()) {
			return false;
		}
		// touchPoint keeps the raw screen position, while px and py hold content coordinates.
		view.touchPoint.set(e.getX(), e.getY());
		
		float x = e.getX();
		float y = e.getY();
		// Example: a tap at y=100 with scrollY 2400 gives py=2500.
		float px = x + view.getScrollX();
		float py = y + view.getScrollY();
		
		if (view.selection.isEmpty()) { // 没有选中内容，直接按点击位置选择
    		view.selectAt(px, py);
		} else {
			if (view.isInSelection(px, py)) { // 点击位置位于选中区域内
    			if (view.isFrameEditMode()) { // 编辑框模式下，进入编辑框编辑
    				view.setFrameEditing(true);
    				view.postInvalidate();
    			} else if (view.isInteractive()) {
    				if (view.isSelectionEditable()) {
    					view.startEditing();
    					if (view.listener != null) {
    						view.listener.onEditStarted();
    					}
    				} else {
    					view.listener.showMessage("该元素暂不支持编辑");
    				}
    			}
    		} else { // 点击位置不在选中区域内，重新选择
    			if (view.isFrameEditMode()) {
        			// Resets the old group's selected mode to 1 and redraws the page before the
        			// new selection is made.
        			view.getSelectedGroup().setSelectedMode(1);
        			view.refreshPage(view.currentPage);
    			}
        		view.selectAt(px, py);
    		}
		}
		
		// Every tap is consumed while the view is interactive, even if nothing changed.
		return true;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		ShapeGroup selectedGroup = view.getSelectedGroup();
		// When text cannot be selected, any frame being edited is reset to mode 1 and its page
		// state updated before the long press is passed to the view.
		if (!view.canSelectText()) {
			if (view.isFrameEditMode()
					&& selectedGroup != null) {
				selectedGroup.setSelectedMode(1);
				view.updatePageState(view.currentPage, 1);
			}
			view.handleLongPress();
		} else {
			
			// 记录触点并按长按位置更新选择
			view.touchPoint.set(e.getX(), e.getY());
			view.beginSelection(e.getX(), e.getY());
			view.extendSelection(e.getX(), e.getY(), true);
			// The group is read again because beginning and extending the selection may change
			// which group is selected.
			selectedGroup = view.getSelectedGroup();
			
			if (view.selection.isEmpty()
					|| selectedGroup == null) {
				return;
			} // 没有选中内容时不进行划词操作
			if (view.isSelectionEditable() || selectedGroup.isSelectedModified()) { // 可编辑元素或只读元素不进行划词操作
				return;
			}
			
			// 发送划词选择事件
			String tempString = selectedGroup.getSelectedText();
			// The bounds are computed in content coordinates and only shifted vertically to the
			// screen. A top at 2500 with scrollY 2400 is reported as 100.
			view.getSelectionPath(view.selection).computeBounds(view.selectionBounds, true);
			view.selectionBounds.top -= view.getScrollY();
			view.selectionBounds.bottom -= view.getScrollY();
			
			view.listener.onTextSelected(view.selectionBounds, tempString, false, true);
			view.editState = EditState.tabSelecting;
		}
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		
		// Unlike onSingleTapUp, the touch point is recorded before the interactive check.
		view.touchPoint.set(e.getX(), e.getY());
		if (!view.isInteractive()) {
			return false;
		}
		
		float x = e.getX();
		float y = e.getY();
		float px = x + view.getScrollX();
		float py = y + view.getScrollY();
		
		if (view.selection.isEmpty()) { // 没有选中内容，先按点击位置选择，再尝试进入编辑
    		view.selectAt(px, py);
    		if (!view.selection.isEmpty()) {
    			if (view.isSelectionEditable()) {
    				view.startEditing();
					if (view.listener != null) {
						view.listener.onEditStarted();
					}
    			} else {
    				view.listener.showMessage("该元素暂不支持编辑");
    			}
    		}
		} else {
			if (view.isInSelection(px, py)) { // 点击位置位于选中区域内
    			if (view.isFrameEditMode()) {
    				// 编辑框模式下，进入编辑框编辑
    				view.setFrameEditing(true);
    				view.postInvalidate();
    			} else {
    				if (view.isSelectionEditable()) {
    					view.startEditing();
    					if (view.listener != null) {
    						view.listener.onEditStarted();
    					}
    				} else {
    					view.listener.showMessage("该元素暂不支持编辑");
    				}
    			}
    		} else { // 点击位置不在选中区域内，重新选择后尝试进入编辑
    			if (view.isFrameEditMode()) {
        			view.getSelectedGroup().setSelectedMode(1);
                	view.refreshPage(view.currentPage);
    			}
        		// After reselecting, editing starts right away only if the new selection is
        		// non-empty and editable.
        		view.selectAt(px, py);
        		
        		if (!view.selection.isEmpty()
        				&& view.isSelectionEditable() && view.isSelectionEditable()) {
        			view.startEditing();
					if (view.listener != null) {
						view.listener.onEditStarted();
					} else {
						view.listener.showMessage("该元素暂不支持编辑");
					}
        		}
    		}
		}
		return true;
	}
	
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
}
