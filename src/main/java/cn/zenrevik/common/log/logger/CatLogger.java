/*
 * A logger whose five level methods do nothing. The nested CatLoggerImpl, when first initialized,
 * builds one instance through the byte constructor and discards it.
 */
package cn.zenrevik.common.log.logger;

public class CatLogger implements Logger {
	
	public CatLogger() {
	}
	
	public CatLogger(byte ignored) {
		this();
	}
	
	@Override
	public final void verbose(String tag, String msg) {
	}
	
	@Override
	public final void debug(String tag, String msg) {
	}
	
	@Override
	public final void info(String tag, String msg) {
	}
	
	@Override
	public final void warn(String tag, String msg) {
	}
	
	@Override
	public final void error(String tag, String msg) {
	}

	public static class CatLoggerImplAccessTag { }

	public static class CatLoggerImpl {
		static {
			new CatLogger((byte) 0);
		}
	}
}
