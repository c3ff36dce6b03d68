/*
 * Starts a dedicated HandlerThread and binds a Handler to its looper; the thread is started first
 * because getLooper() returns null for a thread that is not yet alive.
 */
package cn.zenrevik.common.messagemgr;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 自带工作线程的 Handler，供 MsgMgr.asyncRunTargetHandler / syncRunTargetHandler 使用
 */
public final class ThreadMessageHandler {

	private final HandlerThread thread;
	private final Handler handler;

	public ThreadMessageHandler() {
		thread = new HandlerThread("ThreadMessageHandler");
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	public Handler getHandler() {
		return handler;
	}
}
