/*
 * Formats each message as one line with a timestamp, level letter, tag, process id and thread id,
 * and hands it to a LogWriter. The five public level methods all go through log and then write.
 */
package cn.zenrevik.common.log.logger;

import android.os.Process;
import android.util.Log;

import cn.zenrevik.common.log.writer.LogWriter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseLogger implements Logger {
	
	private final LogWriter writer;
	
	public BaseLogger(LogWriter writer) {
		this.writer = writer;
	}
	
	private void log(int level, String tag, String msg) {
		if (level < 0) {
			return;
		}
		
		write(level, tag, msg);
	}
	
	private void write(int level, String tag, String msg) {
		// Indexed directly by the Android level constant: VERBOSE is 2 and maps to "V", ERROR is 6
		// and maps to "E"; slots 0 and 1 are unused.
		String[] levels = {"", "", "V", "D", "I", "W", "E", "A"};
		// A new formatter is built on every call, since SimpleDateFormat instances are not
		// thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat("[MM-dd HH:mm:ss.SSS]");
		String time = formatter.format(new Date());
		// The result is the bracketed time, a tab, then text such as "E/Net(1234,5):msg" and a
		// newline.
		String line = new StringBuilder(100 + msg.length() + tag.length())
				.append(time)
				.append("\t")
				.append(levels[level])
				.append("/")
				.append(tag)
				.append("(")
				.append(Process.myPid())
				.append(',')
				.append(Thread.currentThread()
						.getId())
				.append("):")
				.append(msg)
				.append("\n")
				.toString();
		
		writer.writeLine(line);
	}
	
	@Override
	public final void verbose(String tag, String msg) {
		
		log(Log.VERBOSE, tag, msg);
	}
	
	@Override
	public final void debug(String tag, String msg) {
		
		log(Log.DEBUG, tag, msg);
	}
	
	@Override
	public final void info(String tag, String msg) {
		log(Log.INFO, tag, msg);
	}
	
	@Override
	public final void warn(String tag, String msg) {
		log(Log.WARN, tag, msg);
	}
	
	@Override
	public final void error(String tag, String msg) {
		log(Log.ERROR, tag, msg);
	}
}
