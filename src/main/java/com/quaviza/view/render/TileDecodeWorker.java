/*
 * Consumer loop for the renderer's decode queue. It loads the page of each task, then renders and
 * draws it on this thread when no other task is waiting and the render lock is free; otherwise it
 * hands the task to the draw queue. Tasks with a negative index only run their callback, in queue
 * order. On any exit it sets workerStopped and releases the view lock.
 */
package com.quaviza.view.render;

/**
 * 图片切片解码工作线程
 * 
 */
class TileDecodeWorker implements Runnable {
	
	final PageRenderer owner;
	
	TileDecodeWorker(PageRenderer owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			while(owner.running.get()) { // 只要文档渲染器正常运作，该线程便不会停止
				// take blocks while the queue is empty, so running is checked again only after a
				// task arrives.
				RenderTask task = owner.decodeQueue.take();
				if (task.index < 0) { // 该任务不会对渲染视图写数据，只需执行其回调
					if (task.callback != null) {
						task.callback.run();
					}
					continue;
				}
				owner.pageSource.loadPage(task.index);
				if (!owner.running.get()) // 防止多线程之间不同步
					break;
				
				/* ---------------------- 仅针对下面这种情况直接在本线程编码生成位图 ---------------------- */
				
				if (owner.decodeQueue.size() == 0 && !owner.renderLock.isLocked()) { // 任务队列为空，并且渲染锁没有被其他线程持有，则锁定当前渲染器
					owner.renderLock.lock();
					try {
						owner.pageSource.renderPage(task.index, task.width, task.height); // 重新编码位图数据
						owner.pageSource.drawPage(task.index, task.target);  // 绘制位图到视图缓冲位图上
					} finally {
						owner.renderLock.unlock();						  // 释放渲染锁，使其他线程能进入位图编码
					}
				} else { // 还有其他任务等待，或者渲染锁已被其他线程持有
					// 放入渲染队列，由渲染线程统一调度
					owner.drawQueue.offer(task);
				}
			}
		} catch(Throwable e) {
			e.printStackTrace();
		} finally {
			owner.workerStopped = true;
			RenderUtils.release(owner.viewLock); // 防止视图线程同步阻塞
		}
	}
}
