/*
 * Gives an empty body for every IPlayControlObserver callback. A listener can extend it and
 * override only the events it needs, and the rest are silently ignored.
 */
package cn.zenrevik.tv.observer;

import cn.zenrevik.tv.bean.Music;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;

/**
 * The class is not abstract, so it can also be created directly as a listener that reacts to
 * nothing.
 */
public class PlayControlObserver implements IPlayControlObserver {
    public void IPlayControlObserver_ReadyPlay() {
    }

    public void IPlayControlObserver_RealPlay() {
    }

    public void IPlayControlObserver_WaitForBuffering() {
    }

    public void IPlayControlObserver_WaitForBufferingFinish() {
    }

    public void IPlayControlObserver_ChangePlayMode(int m) {
    }

    public void IPlayControlObserver_Play() {
    }

    public void IPlayControlObserver_Pause() {
    }

    public void IPlayControlObserver_PlayFailed(PlayDelegateErrorCode code) {
    }

    public void IPlayControlObserver_Progress(int cur, int buffer) {

    }

    public void IPlayControlObserver_PlayStop(boolean isFinished) {

    }

    @Override
    public void IPlayControlObserver_SetVolumn(int level) {

    }

    @Override
    public void IPlayControlObserver_SetMute(boolean isMute) {

    }

    /**
     * An override must keep this exact name, or it will not replace the interface method.
     */
    public void IPlayControllObserver_SwitchModeChanged(Music music, int mode) {

    }


    public void IPlayControlObserver_PreSart(boolean isSucess) {

    }

    public void IPlayControlObserver_ChangeCurList() {

    }

    public void IPlayControlObserver_Seek(int time) {
    }

    @Override
    public void IPlayControlObserver_Continue() {

    }
}
