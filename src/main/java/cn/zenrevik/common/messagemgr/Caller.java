/*
 * Runnable that passes one message to each observer registered under __id by setting ob and
 * calling call(). If __sync is set, it then wakes a thread waiting on this object.
 */
package cn.zenrevik.common.messagemgr;

import java.util.ArrayList;

public abstract class Caller<T extends IObserverBase> implements Runnable {
	
	public MsgID __id = MsgID.OBSERVER_ID_RESERVE;
	public boolean __sync = false;
	public T ob;
	
	@Override
	public void run() {
		// 静默模式下不向观察者发送通知
		if (!MsgMgr.silence) {
			int obid = __id.ordinal();
			ArrayList<IObserverBase> list = MsgMgr.obLists.get(obid);
			
			// The loop reads pos and total from the pushed item, so changes made to that item
			// during call() change which observers run.
			ProcessingNotifyStack.ProcessingItem item = ProcessingNotifyStack.push(obid, list.size());
			while (item.pos < item.total) {
				@SuppressWarnings("unchecked")
				T observer = (T)list.get(item.pos);
				ob = observer;
				call();
				item.pos++;
			}
			
			ob = null;
			
			ProcessingNotifyStack.pop();
		}
		
		notifyFinish();
	}
	
	/**
	 * 对当前观察者 ob 执行回调，由子类实现
	 */
	public abstract void call();
	
	/**
	 * 通知同步线程发布消息结束
	 */
	public final void notifyFinish() {
		// This step runs even in silent mode, so a waiting synchronous sender is still released.
		if (!__sync) {
			return;
		}
		
		synchronized (this) {
			notify();
		}
	}
}
