/*
 * Playback contract for a player back end: start a Music item from an offset, with or without
 * auto-start, pause, resume, stop and seek, and query status, duration, position, buffering, mute
 * and volume.
 */
package cn.zenrevik.tv.service.remote.kwplayer;

import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;
import cn.zenrevik.tv.service.PlayProxyStatus;

/**
 * 提供播放器对外的播放能力
 */
public interface IPlayCtrl {
	PlayDelegateErrorCode play(Music music, int startFrom);

	PlayDelegateErrorCode playWithOptions(Music music, boolean autoStart,
			int startFrom);

	void pause();

	void stop();

	void resume();

	void seekTo(int time);

	PlayProxyStatus getStatus();

	int getDuration();

	int getPosition();

	int getBufferPercent();

	int getBufferPosition();

	void setMuted(boolean mute);

	int getVolume();
}
