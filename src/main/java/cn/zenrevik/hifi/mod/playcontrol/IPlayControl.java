/*
 * Contract of the playback-control module, which HifiModMgr creates as PlayControlImpl and
 * registers as an IModuleBase with ModMgr; it groups play-starting calls that return a boolean,
 * transport and volume controls, play-mode settings, and read-outs of status, position, duration,
 * buffer and the current list, track and content.
 */
package cn.zenrevik.hifi.mod.playcontrol;

import cn.zenrevik.common.modulemgr.IModuleBase;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.bean.MusicList;
import cn.zenrevik.tv.service.PlayDelegatePlayContent;
import cn.zenrevik.tv.service.PlayProxyStatus;

/**
 * 播放控制模块
 */
public interface IPlayControl extends IModuleBase {

    boolean play(Music music);

    boolean play(MusicList musicList, int from);

    boolean play(MusicList musicList, int from, boolean direct);

    boolean play(MusicList musicList, int from, int pos);

    boolean playShowTips(MusicList musicList, int from, int position);

    boolean playNext();

    boolean playPre();

    boolean continuePlay();

    void pause();

    void resume();

    void stop();

    void seek(int value);

    void setVolume(int value);

    void setMute(boolean isMute);

    boolean isMute();

    void setPlayMode(int playMode);

    int getPlayMode();

    PlayProxyStatus getStatus();

    boolean isPlaying();

    int getCurrentPos();

    int getDuration();

    int getBufferingPos();

    int getNowPlayMusicIndex();

    MusicList getNowPlayingList();

    Music getNowPlayingMusic();

    PlayDelegatePlayContent getCurPlayContent();
}
