/*
 * Reuses worker threads. execute hands a task to an idle KwThread taken from a five-slot stack, or
 * to a new thread. When a thread finishes its task, it pushes itself onto idleThreads and waits.
 * If the stack is full, the thread ends instead. idleCount is the stack top and is changed under
 * the idleThreads lock.
 */
package cn.zenrevik.common.utils;

public final class KwThreadPool {

	// maxIdleThreadCount定义最大空闲线程数
	private static final int maxIdleThreadCount = 5;
	// 空闲线程池
	public static KwThread[] idleThreads = new KwThread[maxIdleThreadCount];
	// idleCount定义当前空闲线程数
	public static volatile int idleCount;

	// 获取当前空闲线程数
	public static int getIdleCount() {
		return idleCount;
	}
	public static KwThread[] getIdleThreads() {
		return idleThreads;
	}
	public static int incrementIdleCount() {
		return ++idleCount;
	}
	/**
	 * 取出一个新线程执行任务
	 * 
	 * 先查看是否存在空闲线程，如果没有，则创建新的线程
	 * 
	 */
	public static KwThread obtainThread() {
		// This check is unlocked, so it is repeated under the lock. Another caller may have taken
		// the last idle thread in between.
		if (idleCount == 0)
			return new KwThread();
			    synchronized(idleThreads) {
		        if (idleCount == 0)
					return new KwThread();
		        // Pops from the top. For example, idleCount 3 returns slot 2 and clears it.
		        --idleCount;
		        KwThread t = idleThreads[idleCount];
		        idleThreads[idleCount] = null;
				return t;
			    }
     }
	// 执行任务
	public static void execute(Runnable task) {
		obtainThread().assignTask(task);
     }
	// 具体执行线程
	public final static class KwThread extends Thread {
		// 任务
		public volatile Runnable task;
		// 线程是否已启动
		public volatile boolean running;
		// 构造方法
	    public KwThread() {
		}
	    // 分配任务
		public final void assignTask(Runnable task) {
			this.task = task;
			// 如果线程没有运行，则启动线程
			if(!running) {
				start();
				running = true;
			} else {
				  // 线程已经运行，唤醒线程
			    synchronized(this) {
			    	
			    	// A reused thread holds its own lock from registering itself until wait()
			    	// releases it. This block therefore waits for that release, so the notify
			    	// cannot be lost.
			    	notify();
                }
			}
          }
		@Override
	    public final void run() {
			// 循环执行任务
			while (true) {
				// 执行任务
			     task.run();
				// task置空
			     this.task = null;
			     // 当前空闲线程池满了
			     if(getIdleCount() >= maxIdleThreadCount)
					  break;
			     // 将当前KwThread对象作为同步对象
			     // 避免当前线程被外部操作改变
			     synchronized(this) {
					  // Locks are always taken in this order, the thread first and then
					  // idleThreads.
					  KwThread[] threads = getIdleThreads();
					  // 将空闲线程池作为同步对象
					  // 避免外部操作改变空闲线程池
					synchronized(threads) {
						// 如果空闲线程池满了，则退出
						   if(getIdleCount() >= maxIdleThreadCount) {
							// Leaves the loop, so the thread ends instead of idling.
							break;
						}
						  // 放入空闲线程池中,空闲线程
					       getIdleThreads()[getIdleCount()] = this;
					       incrementIdleCount();
				     }
				     try {
					     wait();
				     } catch(InterruptedException e) {
					       // An interrupt while idle ends the thread. Its slot stays in
					       // idleThreads.
					       break;
				     }
			     }
			}
			  // 设置运行标志为false，结束本线程
			this.running = false;
       }
	}
}
