/*
 * Reasons a play attempt can fail. NETWORK_ERROR_BEGIN and NETWORK_ERROR_END enclose the network
 * errors, so any check based on ordinals relies on the order of these constants.
 */
package cn.zenrevik.tv.service;

public enum PlayDelegateErrorCode {
	/**
	 * 成功
	 */
	SUCCESS,
	
	/**
	 * 网络错误开始标识
	 */
	NETWORK_ERROR_BEGIN,
	
	/**
	 * 播放开始前错误 
	 */
	NETWORK_ERROR_OOT_START,
	
	/**
	 * 播放过程中的缓冲错误
	 */
	NETWORK_ERROR_OOT_BUFFER,
	
	/**
	 * 防盗链反播错误
	 */
	NETWORK_ERROR_ANTISTEALING,
	
	/**
	 *  下载错误
	 */
	NETWORK_ERROR_DOWNERR,
	
	/**
	 * 网络错误结束标识
	 */
	NETWORK_ERROR_END,
	
	FILENOTEXIST,
	
	DECODE_FAILE,
	
	NO_DECODER,
	
	NO_HTTP_URL,
	
	/**
	 * SDCARD 未加载
	 */
	NO_SDCARD,
	
	NO_SPACE,
	
	IO_ERROR,
	
	OTHERDOWNERR,
	
	/**
	 * 无网
	 */
	NO_NETWORK,
	
	UNKNOWN,
	
	/**
	 * 仅限WIFI
	 */
	ONLYWIFI,
	/**
	 * 服务器异常
	 */
	SERVICEREST,
	
	NOCOPYRIGHT,
}
