/*
 * A Runnable that redraws the view's current page by passing it to refreshPage.
 */
package com.quaviza.view.render;

/**
 * 刷新当前页面的任务
 * 
 */
class ShowTipTask implements Runnable {

	final DocumentView view;
	
	ShowTipTask(DocumentView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.refreshPage(view.currentPage);
	}
}
