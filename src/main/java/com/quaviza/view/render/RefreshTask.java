/*
 * A Runnable that calls the given view's refreshView every time it runs.
 */
package com.quaviza.view.render;

/**
 * 视图刷新任务
 * 
 */
class RefreshTask implements Runnable {

	final DocumentView view;
	
	RefreshTask(DocumentView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.refreshView();
	}
}
