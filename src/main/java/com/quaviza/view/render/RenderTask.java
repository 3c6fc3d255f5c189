package com.quaviza.view.render;

import android.graphics.Bitmap;

/**
 * One job for the tile workers: render page index at width x height and draw it into target. A
 * negative index marks a task that only runs its callback on the worker thread.
 */
class RenderTask {

	final int index;
	final int width;
	final int height;
	final Bitmap target;
	final Runnable callback;

	RenderTask(int index, int width, int height, Bitmap target, Runnable callback) {
		this.index = index;
		this.width = width;
		this.height = height;
		this.target = target;
		this.callback = callback;
	}
}
