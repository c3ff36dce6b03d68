/*
 * One-method contract for emitting a single log line per call, answering with a boolean.
 */
package cn.zenrevik.common.log.writer;

/**
 * 日志行输出
 */
public interface LogWriter {

	boolean writeLine(String line);
}
