package cn.zenrevik.common.messagemgr;

/**
 * The ordinal indexes MsgMgr.obLists, so reordering or inserting constants changes which list each
 * id maps to.
 */
public enum MsgID {
	/**
	 * Default value of Caller.__id.
	 */
	OBSERVER_ID_RESERVE,
	
	/**
	 * App消息
	 */
	OBSERVER_APP,
	
	/**
	 * 配置改变
	 */
	OBSERVER_CONF,
	
	/**
	 * 播放器控制
	 */
	OBSERVER_PLAYCONTROL,
	
	/**
	 * 用户信息
	 */
	OBSERVER_USERINFO,
	
	/**
	 * 列表相关
	 */
	OBSERVER_LIST,
	
	/**
	 * 云相关
	 */
	OBSERVER_CLOUD,
	
	/**
	 * 下载相关
	 */
	OBSERVER_DOWNLOAD,
	
	/**
	 * K歌控制
	 */
	OBSERVER_KSINGCONTROL,
	
	/**
	 * 歌词相关
	 */
	OBSERVER_LYRICS,
	
	/**
	 * 临时播放列表改变
	 */
	OBSERVER_TEMPORARY_PLAYLIST_CHANGE,
	
	;
	
	MsgID() {
	}
	
}
