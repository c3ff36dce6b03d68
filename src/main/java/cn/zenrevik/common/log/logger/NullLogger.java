/*
 * Logger that discards every message; getInstance returns one shared instance.
 */
package cn.zenrevik.common.log.logger;

public class NullLogger implements Logger {
	
	public NullLogger() {
	}
	
	public NullLogger(byte ignored) {
		this();
	}
	
	/**
	 * The instance lives in the nested holder class, so it is created when NullLoggerImpl is first
	 * initialized, which the JVM does once under its own lock.
	 */
	public static NullLogger getInstance() {
		return NullLoggerImpl.instance;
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

	public static class NullLoggerImplAccessTag { }

	public static class NullLoggerImpl {
	
		public static NullLogger instance = new NullLogger((byte) 0);
	}
}
