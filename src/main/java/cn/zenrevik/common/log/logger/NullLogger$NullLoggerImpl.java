package cn.zenrevik.common.log.logger;

public class NullLogger$NullLoggerImpl {
	
	/**
	 * JVM class initialisation ensures this is created exactly once, even across threads.
	 */
	public static NullLogger instance = new NullLogger((byte) 0);
}
