/*
 * Small null-aware string helpers; splitByChar adds the final segment after the loop, so a
 * trailing separator yields a trailing empty string and "" gives [""].
 */
package cn.zenrevik.common.utils;

import java.util.ArrayList;

public final class StringUtils {

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 按字符切分，保留空段："a;;b;" 得到 ["a", "", "b", ""]；null 得到 null
	 */
	public static String[] splitByChar(String s, char c) {
		if (s == null) {
			return null;
		}
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == c) {
				parts.add(s.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(s.substring(start));
		return parts.toArray(new String[parts.size()]);
	}
}
