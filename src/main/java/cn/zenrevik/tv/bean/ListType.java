package cn.zenrevik.tv.bean;

/**
 * 播放列表类型
 */
public enum ListType {
	/**
	 * 无效类型，不能用来创建列表
	 */
	LIST_ERROR_TYPE,
	/**
	 * 个人收藏
	 */
	LIST_MY_FAVORITE,
	/**
	 * 用户创建
	 */
	LIST_USER_CREATE
}
