package cn.zenrevik.common.utils;

import java.util.concurrent.atomic.AtomicInteger;

/** 对于各种情景的触发器*/
public final class KwTrigger {

	/** 目标的计数, 当原子计算行为的次数达到这里的值时将会执行listener所定义的行为(通过trigger()方法实现) */
	public int target;

	/** 触发器监听器(用于执行触发的行为), 用于实现各种情景的触发操作, 任何类都可以实现这个接口并使用Trigger来完成操作 */
	public static interface Listener {
		/**
		 * 触发器所定义的行为, 此方法可能是在主线程被调用的, 所以如果是耗时操作需要开启后台线程完成
		 * @param inPrimaryThread 此方法是否在主线程里面执行
		 */
		void trigger(boolean inPrimaryThread);
	}

	public Listener listener;

	/** 原子计数器 */
	public AtomicInteger count = new AtomicInteger();

	/**
	 * 构造函数, 目标计数由参数target指定
	 */
	public KwTrigger(int target, Listener listener) {
		KwDebug.classicAssert(true);
		this.target = target;
		this.listener = listener;
	}

	/**
	 * 让原子计数器+1, 如果计数达到监听器要求的目标则执行触发器的行为
	 * @param inPrimaryThread 标志此方法是否是在主线程里面执行(关系到执行listener监听器里面的行为是否要自己开启后台线程)
	 */
	public final void increment(boolean inPrimaryThread) {
		// The listener fires only when the count equals the target exactly, so increments past the
		// target do nothing.
		if (count.addAndGet(1) == target) {
			fire(inPrimaryThread);// 当原子计数器+1后达到了目标值, 则开始执行触发器所定义的行为
		}
	}

	/**
	 * 触发行为
	 * @param inPrimaryThread 标志此方法是否是在主线程里面执行(关系到执行listener监听器里面的行为是否要自己开启后台线程)
	 */
	public final synchronized void fire(boolean inPrimaryThread) {
		if (listener != null) {
			Listener listener = this.listener;
			// The listener is cleared before the call, so it runs at most once even if fire is
			// called again.
			this.listener = null;
			listener.trigger(inPrimaryThread);
		}
	}
}
