/*
 * Notifications a player sends for start, pause, stop, completion, speed changes and position
 * updates.
 */
package cn.zenrevik.tv.service.remote.kwplayer;

/**
 * 播放器状态变化
 */
public interface IjkPlayerCallback {
    void onStart();

    void onSpeedChanged(float speed);

    void onProgress(int time);

    void onPause();

    void onStop();

    void onComplete();
}
