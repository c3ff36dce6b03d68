/*
 * Declares the callbacks a play-control listener gets as playback moves through its stages:
 * getting ready, real start, waiting for buffering and its end, play, pause, continue, seek and
 * stop. It also reports failure with a PlayDelegateErrorCode, progress, volume, mute, play mode,
 * switch mode and current list changes. Every method carries @KeepForCommon, and the interface
 * extends IObserverBase so listeners can be handled as observers.
 */
package cn.zenrevik.tv.observer;

import cn.zenrevik.annotations.KeepForCommon;
import cn.zenrevik.common.messagemgr.IObserverBase;
import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;

public interface IPlayControlObserver extends IObserverBase {

    @KeepForCommon
    public void IPlayControlObserver_ReadyPlay();

    @KeepForCommon
    public void IPlayControlObserver_RealPlay();

    @KeepForCommon
    public void IPlayControlObserver_WaitForBuffering();

    @KeepForCommon
    public void IPlayControlObserver_WaitForBufferingFinish();

    @KeepForCommon
    public void IPlayControlObserver_ChangePlayMode(int m);

    @KeepForCommon
    public void IPlayControlObserver_Play();

    @KeepForCommon
    public void IPlayControlObserver_Pause();

    /**
     * The code gives the reason for the failure; it is one of the PlayDelegateErrorCode constants.
     */
    @KeepForCommon
    public void IPlayControlObserver_PlayFailed(PlayDelegateErrorCode code);

    @KeepForCommon
    public void IPlayControlObserver_Progress(int cur, int buffer);

    /**
     * isFinished lets a listener tell a stop at the end of a track from other stops.
     */
    @KeepForCommon
    public void IPlayControlObserver_PlayStop(boolean isFinished);

    @KeepForCommon
    public void IPlayControlObserver_SetVolumn(int level);

    @KeepForCommon
    public void IPlayControlObserver_SetMute(boolean isMute);

    /**
     * Implementers must use this exact name, whose prefix differs from the other methods' prefix.
     */
    @KeepForCommon
    public void IPlayControllObserver_SwitchModeChanged(Music music, int mode);

    @KeepForCommon
    public void IPlayControlObserver_PreSart(boolean isSucess);

    @KeepForCommon
    public void IPlayControlObserver_ChangeCurList();

    @KeepForCommon
    public void IPlayControlObserver_Seek(int time);

    @KeepForCommon
    public void IPlayControlObserver_Continue();

}
