/*
 * Runtime checks that, on failure, log to LogMgr under the tag KwDebug with the stack trace of a
 * freshly made Throwable carrying the message, so the log points at the calling site while
 * execution carries on.
 */
package cn.zenrevik.common.utils;

import android.os.Looper;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.log.util.LogUtil;

/**
 * 调试断言：只记录错误日志，不抛出
 */
public final class KwDebug {

	private static final String TAG = "KwDebug";

	public static void classicAssert(boolean b) {
		if (!b) {
			LogMgr.e(TAG, LogUtil.getStackTraceString(new Throwable("assert failed")));
		}
	}

	public static void classicAssert(boolean b, String msg) {
		if (!b) {
			LogMgr.e(TAG, LogUtil.getStackTraceString(new Throwable(msg)));
		}
	}

	public static void classicAssert(boolean b, Throwable e) {
		if (!b) {
			// Logs the given throwable itself, so the trace shows where it was created rather than
			// this check.
			LogMgr.e(TAG, e);
		}
	}

	public static void assertPointer(Object o) {
		classicAssert(o != null, "null pointer");
	}

	public static void mustMainThread() {
		// A thread without a Looper gets null here, which counts as off the main thread.
		classicAssert(Looper.myLooper() == Looper.getMainLooper(), "must run in the main thread");
	}

	public static void mustNotMainThread() {
		classicAssert(Looper.myLooper() != Looper.getMainLooper(), "must not run in the main thread");
	}

	public static void mustMainProgress() {
		classicAssert(KwApp.isMainProgress(), "must run in the main process");
	}

	public static void mustNotMainProgress() {
		classicAssert(!KwApp.isMainProgress(), "must not run in the main process");
	}

	public static String throwable2String(Throwable e) {
		return LogUtil.getStackTraceString(e);
	}
}
