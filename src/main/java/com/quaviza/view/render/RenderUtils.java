package com.quaviza.view.render;

/**
 * Small helpers shared by the renderer and its workers.
 */
final class RenderUtils {

	private RenderUtils() {
	}

	/**
	 * Wakes every thread waiting on lock (Object.wait), such as a view thread waiting for the
	 * workers to stop.
	 */
	static void release(Object lock) {
		synchronized (lock) {
			lock.notifyAll();
		}
	}
}
