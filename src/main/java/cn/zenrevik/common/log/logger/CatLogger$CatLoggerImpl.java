package cn.zenrevik.common.log.logger;

public class CatLogger$CatLoggerImpl {
	static {
		// Runs once, when this class is first initialised, through the byte constructor.
		new CatLogger((byte) 0);
	}
}
