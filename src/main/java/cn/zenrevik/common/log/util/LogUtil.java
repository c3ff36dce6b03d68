/*
 * Renders a Throwable's printed stack trace, causes included, into a String through a PrintWriter
 * over a StringWriter; null gives an empty string.
 */
package cn.zenrevik.common.log.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogUtil {

	public static String getStackTraceString(Throwable e) {
		if (e == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
