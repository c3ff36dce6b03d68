/*
 * Forwards strings to a lazily created JniManager's kwencodeInfo and kwdecodeInfo; getJni is
 * synchronized so concurrent first callers share a single instance.
 */
package cn.zenrevik.common.utils;

import kw.decode.JniManager;

/**
 * 黑胶接口请求参数的编码与返回内容的解码，由 libtvdecode 完成
 */
public final class KwDecode {

	private static JniManager jni;

	private static synchronized JniManager getJni() {
		if (jni == null) {
			jni = new JniManager();
		}
		return jni;
	}

	public static String Kwencode(String s) {
		return getJni().kwencodeInfo(s);
	}

	public static String Kwdecode(String s) {
		return getJni().kwdecodeInfo(s);
	}
}
