package com.quaviza.view.render;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs the two tile workers of a DocumentView. A task goes to decodeQueue first: the decode
 * worker loads its page and renders it at once when nothing else waits, else hands it on to
 * drawQueue, where the draw worker renders it and offers it to resultQueue. renderLock lets one
 * worker render at a time; the view thread waits on viewLock for the workers to stop.
 */
class PageRenderer {

	final AtomicBoolean running = new AtomicBoolean(false);
	final BlockingQueue<RenderTask> decodeQueue = new LinkedBlockingQueue<RenderTask>();
	final BlockingQueue<RenderTask> drawQueue = new LinkedBlockingQueue<RenderTask>();
	final BlockingQueue<RenderTask> resultQueue = new LinkedBlockingQueue<RenderTask>();
	final ReentrantLock renderLock = new ReentrantLock();
	final Object viewLock = new Object();
	volatile boolean workerStopped = false;

	final DocumentView view;
	final PageSource pageSource;

	private Thread decodeThread;
	private Thread drawThread;

	PageRenderer(DocumentView view) {
		this.view = view;
		this.pageSource = view;
	}

	void start() {
		if (running.getAndSet(true))
			return;
		workerStopped = false;
		decodeThread = new Thread(new TileDecodeWorker(this), "TileDecodeWorker");
		drawThread = new Thread(new TileDrawWorker(this), "TileDrawWorker");
		decodeThread.setDaemon(true);
		drawThread.setDaemon(true);
		decodeThread.start();
		drawThread.start();
	}

	/**
	 * Queues page index to be rendered at width x height into target.
	 */
	void request(int index, int width, int height, Bitmap target) {
		if (running.get())
			decodeQueue.offer(new RenderTask(index, width, height, target, null));
	}

	/**
	 * Queues a callback that the decode worker runs in turn with the page tasks.
	 */
	void post(Runnable callback) {
		if (running.get())
			decodeQueue.offer(new RenderTask(-1, 0, 0, null, callback));
	}

	/**
	 * Drops the page tasks still waiting (callbacks stay queued) and has the view queue its
	 * visible pages again at the current scale.
	 */
	void refresh() {
		List<RenderTask> kept = new ArrayList<RenderTask>();
		List<RenderTask> waiting = new ArrayList<RenderTask>();
		decodeQueue.drainTo(waiting);
		drawQueue.drainTo(waiting);
		for (RenderTask task : waiting) {
			if (task.index < 0)
				kept.add(task);
		}
		decodeQueue.addAll(kept);
		view.invalidatePages();
		view.queueVisiblePages();
	}

	/**
	 * Stops both workers and waits (at most about two seconds) until they have ended.
	 */
	void stop() {
		if (!running.getAndSet(false))
			return;
		decodeQueue.clear();
		drawQueue.clear();
		resultQueue.clear();
		// Wakes workers blocked in take(): a callback-only task without a callback does nothing.
		decodeQueue.offer(new RenderTask(-1, 0, 0, null, null));
		drawQueue.offer(new RenderTask(-1, 0, 0, null, null));
		long end = System.currentTimeMillis() + 2000;
		try {
			synchronized (viewLock) {
				while (!workerStopped && System.currentTimeMillis() < end)
					viewLock.wait(Math.max(1, end - System.currentTimeMillis()));
			}
			decodeThread.join(Math.max(1, end - System.currentTimeMillis()));
			drawThread.join(Math.max(1, end - System.currentTimeMillis()));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
