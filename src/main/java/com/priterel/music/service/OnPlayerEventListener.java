/*
 * Callback interface through which AudioPlayer tells registered listeners about play, pause,
 * buffering, song changes and progress.
 */
package com.priterel.music.service;

import com.priterel.music.model.SongModel;

/**
 * 播放事件监听器
 */
public interface OnPlayerEventListener {

    void onPlayed();

    void onPaused();

    void onBufferingUpdate(int percent);

    /**
     * Called when a song is prepared or marked as preparing; the song passed in is not null.
     */
    void onSongChanged(SongModel song);

    /**
     * A position in milliseconds, sent from the player position every 300 ms while playing and
     * from seekTo.
     */
    void onProgress(int progress);

}
