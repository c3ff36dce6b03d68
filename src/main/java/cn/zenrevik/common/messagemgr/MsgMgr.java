/*
 * Holds one observer list per MsgID and moves work onto a Looper's thread: Callers go to the main
 * looper, Runners to the main looper or a given Handler, optionally after a delay. The sync
 * variants block the calling thread on the posted object's monitor until its run ends, or run
 * inline when already on that looper. attach and detach expect the main thread, and detach reports
 * removals to ProcessingNotifyStack so a dispatch in progress keeps its place.
 */
package cn.zenrevik.common.messagemgr;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.common.utils.KwDebug;

import java.util.ArrayList;

/**
 * 观察者消息管理：按 MsgID 登记观察者，在主线程分发 Caller，
 * 在主线程或指定 Handler 的线程上运行 Runner
 */
public final class MsgMgr {

	/**
	 * 为 true 时 Caller 不向观察者发送通知
	 */
	public static boolean silence = false;

	/**
	 * 每个 MsgID（按 ordinal）一个观察者列表
	 */
	public static ArrayList<ArrayList<IObserverBase>> obLists = new ArrayList<ArrayList<IObserverBase>>();

	static {
		// Pre-fills one list per MsgID constant so obLists.get(id.ordinal()) is always in range;
		// ids are looked up by position, never by name.
		for (int i = 0; i < MsgID.values().length; i++) {
			obLists.add(new ArrayList<IObserverBase>());
		}
	}

	private static Handler mainHandler;

	private static Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/**
	 * 在某个线程上执行一次 call()
	 */
	public static abstract class Runner implements Runnable {
		/**
		 * Set by the sync methods so that run() wakes the poster waiting on this object's monitor.
		 */
		public boolean __sync = false;

		@Override
		public void run() {
			call();
			if (__sync) {
				// notify needs the monitor; taking it also blocks until the poster has entered
				// wait(), so the wake-up cannot arrive before the wait starts.
				synchronized (this) {
					notify();
				}
			}
		}

		public abstract void call();
	}

	public static void attachMessage(MsgID id, IObserverBase ob) {
		KwDebug.mustMainThread();
		ArrayList<IObserverBase> list = obLists.get(id.ordinal());
		if (!list.contains(ob)) {
			list.add(ob);
		}
	}

	public static void detachMessage(MsgID id, IObserverBase ob) {
		KwDebug.mustMainThread();
		ArrayList<IObserverBase> list = obLists.get(id.ordinal());
		int index = list.indexOf(ob);
		if (index >= 0) {
			list.remove(index);
			ProcessingNotifyStack.onDetach(id.ordinal(), index);
		}
	}

	public static <T extends IObserverBase> void asyncNotify(MsgID id, Caller<T> caller) {
		caller.__id = id;
		caller.__sync = false;
		getMainHandler().post(caller);
	}

	/**
	 * 在主线程分发，返回时所有观察者已收到
	 */
	public static <T extends IObserverBase> void syncNotify(MsgID id, Caller<T> caller) {
		caller.__id = id;
		// Waiting here on the main thread would deadlock, since the posted caller could never run,
		// so it runs inline instead.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			caller.__sync = false;
			caller.run();
			return;
		}
		caller.__sync = true;
		synchronized (caller) {
			getMainHandler().post(caller);
			try {
				caller.wait();
			} catch (InterruptedException e) {
				// The interrupt flag is restored and the method returns, possibly before the
				// posted work has finished.
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void asyncRun(Runner runner) {
		asyncRunTargetHandler(getMainHandler(), runner);
	}

	public static void asyncRun(int delayMs, Runner runner) {
		runner.__sync = false;
		getMainHandler().postDelayed(runner, delayMs);
	}

	public static void syncRun(Runner runner) {
		syncRunTargetHandler(getMainHandler(), runner);
	}

	public static void asyncRunTargetHandler(Handler handler, Runner runner) {
		runner.__sync = false;
		handler.post(runner);
	}

	/**
	 * 在 handler 的线程上执行，返回时 call() 已结束
	 */
	public static void syncRunTargetHandler(Handler handler, Runner runner) {
		if (Looper.myLooper() == handler.getLooper()) {
			runner.__sync = false;
			runner.run();
			return;
		}
		runner.__sync = true;
		synchronized (runner) {
			handler.post(runner);
			try {
				runner.wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
