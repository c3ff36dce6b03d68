/*
 * Static logging front end: init stores the logger built by LoggerFactory, and later calls are
 * forwarded to it at one of five levels. Until impl is set, every call returns without doing
 * anything. The single-argument overloads use the shared tag field, and the fmt variants build the
 * message with String.format first.
 */
package cn.zenrevik.common.log;

import cn.zenrevik.common.log.factory.LoggerFactory;
import cn.zenrevik.common.log.logger.Logger;
import cn.zenrevik.common.log.util.LogUtil;
import cn.zenrevik.common.utils.KwDebug;

import java.util.Locale;

public final class LogMgr {
	
	/**
	 * Set by init; it is public, so other code can replace it, and setting it to null turns
	 * logging off.
	 */
	public static Logger impl;
	
	public static void init() {
		KwDebug.mustMainThread();
		LogMgr.impl = LoggerFactory.createLogger();
	}
	
	/**
	 * Default tag for the overloads that take only a message; it is public and mutable, so a
	 * change applies to later calls.
	 */
	public static String tag = "HIFI";
	
	public static void vfmt(String tag, String fmt, Object... args) {
		if (LogMgr.impl == null) {
			return;
		}
		// Formatting happens after the null check, so nothing is formatted when there is no
		// logger; Locale.US keeps output independent of the device locale, e.g. "%.1f" of 1.5
		// gives "1.5" rather than "1,5".
		String msg = String.format(Locale.US, fmt, args);
		LogMgr.impl.verbose(tag, msg);
	}
	
	public static void v(String msg) {
		// Reading the field once into a local means the null check and the call use the same
		// reference even if impl is reassigned in between.
		Logger impl = LogMgr.impl;
		if (impl == null) {
			return;
		}
		impl.verbose(LogMgr.tag, msg);
	}
	
	public static void v(String tag, String msg) {
		Logger impl = LogMgr.impl;
		if (impl == null) {
			return;
		}
		impl.verbose(tag, msg);
	}
	
	public static void dfmt(String tag, String fmt, Object... args) {
		if (LogMgr.impl == null) {
			return;
		}
		String msg = String.format(Locale.US, fmt, args);
		LogMgr.impl.debug(tag, msg);
	}
	
	public static void d(String msg) {
		Logger impl = LogMgr.impl;
		if (impl == null) {
			return;
		}
		impl.debug(LogMgr.tag, msg);
	}
	
	public static void d(String tag, String msg) {
		Logger impl = LogMgr.impl;
		if (impl == null) {
			return;
		}
		impl.debug(tag, msg);
	}
	
	public static void ifmt(String tag, String fmt, Object... args) {
		if (LogMgr.impl == null) {
			return;
		}
		String msg = String.format(Locale.US, fmt, args);
		LogMgr.impl.info(tag, msg);
	}
	
	public static void i(String msg) {
		Logger impl = LogMgr.impl;
		if (impl == null) {
			return;
		}
		impl.info(LogMgr.tag, msg);
	}
	
	public static void i(String tag, String msg) {
		Logger impl = LogMgr.impl;
		if (impl == null) {
			return;
		}
		impl.info(tag, msg);
	}
	
	public static void wfmt(String tag, String fmt, Object... args) {
		if (LogMgr.impl == null) {
			return;
		}
		String msg = String.format(Locale.US, fmt, args);
		LogMgr.impl.warn(tag, msg);
	}
	
	public static void w(String msg) {
		Logger impl = LogMgr.impl;
		if (impl == null) {
			return;
		}
		impl.warn(LogMgr.tag, msg);
	}
	
	public static void w(String tag, String msg) {
		Logger impl = LogMgr.impl;
		if (impl == null) {
			return;
		}
		impl.warn(tag, msg);
	}
	
	public static void efmt(String tag, String fmt, Object... args) {
		if (LogMgr.impl == null) {
			return;
		}
		String msg = String.format(Locale.US, fmt, args);
		LogMgr.impl.error(tag, msg);
	}
	
	public static void e(String msg) {
		Logger impl = LogMgr.impl;
		if (impl == null) {
			return;
		}
		impl.error(LogMgr.tag, msg);
	}
	
	public static void e(String tag, String msg) {
		Logger impl = LogMgr.impl;
		if (impl == null) {
			return;
		}
		impl.error(tag, msg);
	}
	
	/**
	 * The throwable is turned into stack trace text by LogUtil and written at error level.
	 */
	public static void e(String tag, Throwable e) {
		Logger impl = LogMgr.impl;
		if (impl == null) {
			return;
		}
		impl.error(tag, LogUtil.getStackTraceString(e));
	}
}
