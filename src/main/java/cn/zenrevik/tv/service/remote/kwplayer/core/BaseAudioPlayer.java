/*
 * Groups empty marker interfaces for player listeners; none declares a method, so implementing one
 * adds no callback.
 */
package cn.zenrevik.tv.service.remote.kwplayer.core;

/**
 * 播放器回调接口
 */
public abstract class BaseAudioPlayer {

    public interface OnBufferingUpdateListener {
    }

    public interface OnCompletionListener {
    }

    public interface OnErrorListener {
    }

    public interface OnInfoListener {
    }

    public interface OnPreparedListener {
    }

    public interface OnStateChangedListener {
    }
}
