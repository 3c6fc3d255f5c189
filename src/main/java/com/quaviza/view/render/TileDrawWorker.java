/*
 * Consumer loop for the draw queue. Each real task is rendered and drawn while the render lock is
 * held, then offered to the result queue. running is checked again after take, so a task received
 * after stopping is dropped. Tasks with a negative index only run their callback.
 */
package com.quaviza.view.render;

/**
 * 图片切片渲染工作线程
 * 
 */
class TileDrawWorker implements Runnable {

	final PageRenderer owner;
	
	TileDrawWorker(PageRenderer owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try  {
			while(owner.running.get()) { // 只要文档渲染器正常运作，该线程便不会停止
				RenderTask task = owner.drawQueue.take();
				if (!owner.running.get())
					break;
				if (task.index < 0) { // 该任务不会对渲染视图写数据，只需执行其回调
					if (task.callback != null) {
						task.callback.run();
					}
					continue;
				}
				
				/* ---------------------- 持有渲染锁进行位图编码和绘制，完成后放入结果队列 ---------------------- */
				
				owner.renderLock.lock();
				try {
					owner.pageSource.renderPage(task.index, task.width, task.height); // 重新编码位图数据
					owner.pageSource.drawPage(task.index, task.target);  // 绘制位图到视图缓冲位图上
				} finally {
					owner.renderLock.unlock();
				}
	 			owner.resultQueue.offer(task);
			}
		} catch(Throwable e) {
			e.printStackTrace();
		} finally {
			owner.workerStopped = true;
			RenderUtils.release(owner.viewLock); // 防止视图线程同步阻塞
		}
	}
}
