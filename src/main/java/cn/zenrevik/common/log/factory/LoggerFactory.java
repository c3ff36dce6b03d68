/*
 * Supplies the Logger that LogMgr uses; each createLogger() call returns a new CatLogger rather
 * than a shared one.
 */
package cn.zenrevik.common.log.factory;

import cn.zenrevik.common.log.logger.CatLogger;
import cn.zenrevik.common.log.logger.Logger;

/**
 * 创建 LogMgr 使用的 Logger
 */
public final class LoggerFactory {

	public static Logger createLogger() {
		return new CatLogger();
	}
}
