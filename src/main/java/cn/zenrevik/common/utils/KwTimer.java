/*
 * Repeats one Runnable on a Handler: start() cancels any pending tick, resets the counters and
 * posts the first tick after interval ms; each tick reposts itself until stop() or until the count
 * runs out.
 */
package cn.zenrevik.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在创建它的线程（有 Looper 时，否则主线程）上按固定间隔回调 Listener
 */
public final class KwTimer {

	public interface Listener {
		void onTimer(KwTimer timer);
	}

	private final Handler handler;
	private Listener listener;
	private int interval;
	private int totalCount;
	private int tickCount;
	private long startTime;
	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			tickCount++;
			// With count 3, ticks 1 and 2 repost and tick 3 clears running; a count of 0 or below
			// never ends.
			boolean last = totalCount > 0 && tickCount >= totalCount;
			if (last) {
				running = false;
			} else {
				// The next tick is queued before the callback, so stop() called inside onTimer
				// removes it, and on the last tick isRunnig() already reads false.
				handler.postDelayed(this, interval);
			}
			if (listener != null) {
				listener.onTimer(KwTimer.this);
			}
		}
	};

	public KwTimer(Listener listener) {
		this.listener = listener;
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * 每 interval 毫秒回调一次，直到 stop()
	 */
	public void start(int interval) {
		start(interval, -1);
	}

	/**
	 * 每 interval 毫秒回调一次，共 count 次（count <= 0 不限次数）
	 */
	public void start(int interval, int count) {
		stop();
		this.interval = interval;
		this.totalCount = count;
		this.tickCount = 0;
		this.startTime = System.currentTimeMillis();
		running = true;
		handler.postDelayed(tick, interval);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	public boolean isRunnig() {
		return running;
	}

	/**
	 * 已回调次数
	 */
	public int getTickCount() {
		return tickCount;
	}

	/**
	 * 剩余回调次数；不限次数时为 -1
	 */
	public int getRemainingCount() {
		if (totalCount <= 0) {
			return -1;
		}
		return totalCount - tickCount;
	}

	/**
	 * 自 start() 起经过的毫秒数
	 */
	public long getElapsedTime() {
		return System.currentTimeMillis() - startTime;
	}
}
