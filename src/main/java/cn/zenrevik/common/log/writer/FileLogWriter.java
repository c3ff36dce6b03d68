/*
 * Appends each line to the file at path, opening and closing the file on every call.
 */
package cn.zenrevik.common.log.writer;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileLogWriter implements LogWriter {
	
	private final String path;
	
	public FileLogWriter(String path) {
		this.path = path;
	}
	
	@Override
	public final synchronized boolean writeLine(String line) {
		OutputStream stream = null;
		boolean succ = false;
		try {
			stream = new BufferedOutputStream(new FileOutputStream(path, true));
			// The text is encoded with the platform default charset.
			stream.write(line.getBytes());
			stream.write('\n');
			stream.flush();
			succ = true;
		} catch (IOException e) {
			succ = false;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					// ignored on close
				}
			}
		}
		return succ;
	}
}
