/*
 * Five-level logging contract, each method taking a tag and a finished message.
 */
package cn.zenrevik.common.log.logger;

public interface Logger {
	
	void verbose(String tag, String msg);
	
	void debug(String tag, String msg);
	
	void info(String tag, String msg);
	
	void warn(String tag, String msg);
	
	void error(String tag, String msg);
}
