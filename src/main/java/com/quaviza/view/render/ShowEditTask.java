/*
 * A Runnable that puts the view's selected group into editing mode and does nothing when no group
 * is selected.
 */
package com.quaviza.view.render;

/**
 * 让选中图形进入编辑的任务
 * 
 */
class ShowEditTask implements Runnable {

	final DocumentView view;
	
	ShowEditTask(DocumentView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		if (view.getSelectedGroup() != null) {
			view.getSelectedGroup().setSelectedMode(DocumentView.MODE_EDITING);
		}
	}
}
