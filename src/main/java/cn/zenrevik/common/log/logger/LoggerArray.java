/*
 * Composite logger that forwards each call to every logger in the list, in list order.
 */
package cn.zenrevik.common.log.logger;

import java.util.ArrayList;

public class LoggerArray implements Logger {
	
	/**
	 * With an empty list, messages are dropped; an exception thrown by one logger stops delivery
	 * to the loggers after it.
	 */
	public ArrayList<Logger> loggers = new ArrayList<>();
	
	@Override
	public final void verbose(String tag, String msg) {
		for (Logger logger : loggers) {
			logger.verbose(tag, msg);
		}
	}
	
	@Override
	public final void debug(String tag, String msg) {
		for (Logger logger : loggers) {
			logger.debug(tag, msg);
		}
	}
	
	@Override
	public final void info(String tag, String msg) {
		for (Logger logger : loggers) {
			logger.info(tag, msg);
		}
	}
	
	@Override
	public final void warn(String tag, String msg) {
		for (Logger logger : loggers) {
			logger.warn(tag, msg);
		}
	}
	
	@Override
	public final void error(String tag, String msg) {
		for (Logger logger : loggers) {
			logger.error(tag, msg);
		}
	}
}
