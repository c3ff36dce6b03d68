/*
 * String-path helpers over java.io.File for existence, recursive delete, path splitting, size,
 * wildcard listing and name cleanup; most return false, "" or 0 for a null or empty path instead
 * of touching the file system.
 */
package cn.zenrevik.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class KwFileUtils {

	public static boolean isExist(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return new File(path).exists();
	}

	public static boolean deleteFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File f = new File(path);
		// Children are removed first because File.delete() fails on a non-empty directory; only
		// the top entry's result is returned.
		if (f.isDirectory()) {
			File[] children = f.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child.getAbsolutePath());
				}
			}
		}
		return f.delete();
	}

	/**
	 * 所在目录，不带结尾分隔符："/a/b/c.mp3" 得到 "/a/b"
	 */
	public static String getFilePath(String fullPath) {
		if (TextUtils.isEmpty(fullPath)) {
			return "";
		}
		int pos = fullPath.lastIndexOf(File.separatorChar);
		if (pos < 0) {
			return "";
		}
		return fullPath.substring(0, pos);
	}

	/**
	 * 扩展名，不带点："/a/b/c.flac" 得到 "flac"；没有扩展名时为 ""
	 */
	public static String getFileExtension(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		int dot = path.lastIndexOf('.');
		// A dot before the last separator belongs to a folder: "/a.b/c" gives "", and "c." also
		// gives "".
		if (dot < 0 || dot < path.lastIndexOf(File.separatorChar)) {
			return "";
		}
		return path.substring(dot + 1);
	}

	/**
	 * 文件字节数，不存在时为 0
	 */
	public static long getFileSize(String path) {
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		return new File(path).length();
	}

	/**
	 * 目录下文件名匹配通配符（* 与 ?）的文件，如 "*.dat"；目录不存在时为 null
	 */
	public static File[] getFilesClassic(String dir, String wildcard) {
		File d = new File(dir);
		if (!d.isDirectory()) {
			return null;
		}
		StringBuilder regex = new StringBuilder();
		// "*.dat" becomes .* followed by quoted literals for the dot and d, a, t; matches() needs
		// the whole name to fit, case-insensitively, so "X.DAT" passes and "x.dat.bak" does not.
		for (char c : wildcard.toCharArray()) {
			if (c == '*') {
				regex.append(".*");
			} else if (c == '?') {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		final Pattern pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
		return d.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File parent, String name) {
				return pattern.matcher(name).matches();
			}
		});
	}

	/**
	 * 去掉文件名中不允许的字符 \ / : * ? " < > |
	 */
	public static String delInvalidFileNameStr(String name) {
		if (name == null) {
			return "";
		}
		// Inside the character class the escaped backslash pair matches one backslash; "a/b:c"
		// becomes "abc".
		return name.replaceAll("[\\\\/:*?\"<>|]", "");
	}

	/**
	 * 统一路径写法：反斜杠换成 /，连续的 / 合并
	 */
	public static String unifyMusicFilePath(String path) {
		if (path == null) {
			return "";
		}
		// Backslashes become / before merging, so a backslash followed by two slashes collapses to
		// a single /.
		return path.replace('\\', '/').replaceAll("/{2,}", "/");
	}
}
