package cn.zenrevik.tv.service;

/**来自什么播放列表*/
public enum PlayDelegatePlayContent{
	/** 播放单曲 */
    MUSIC,
   
}
