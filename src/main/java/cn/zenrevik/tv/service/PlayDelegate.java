/*
 * Callbacks a player reports through from pre-start and real start, through buffering, pause,
 * continue and progress, to failure or stop. It also reports when caching has finished, volume and
 * mute changes, and a restart.
 */
package cn.zenrevik.tv.service;

public interface PlayDelegate {
	
	/** 准备开始播放*/
	void PlayDelegate_PreStart(boolean isPaySuccess);

	/** 开始真正播放*/
	void PlayDelegate_RealStart(long musicId);
	
	/** 开始等待缓冲*/
	void PlayDelegate_WaitForBuffering();
	
	/** 结束等待缓冲*/
	void PlayDelegate_WaitForBufferingFinish();
	
	/** 继续播放*/
	void PlayDelegate_Continue();
	
	/** 被暂停*/
	void PlayDelegate_Pause();
	
	/** 播放进度信息*/
	void PlayDelegate_PlayProgress(int currentMs, int totalMs, int bufferPercent);
	
	/** 播放失败*/
	void PlayDelegate_Failed(PlayDelegateErrorCode reason);

	/** 播放停止 */
	void PlayDelegate_Stop(boolean isRequest, String path, int playId);

	/** 缓存结束 */
	void PlayDelegate_DownloadFinished(String path);

	// 音量设置
	public abstract void PlayDelegate_SetVolume(int volume);

	// 是否声音关闭
	public abstract void PlayDelegate_SetMute(boolean isMute);

	void PlayDelegate_OnRestart();
}
