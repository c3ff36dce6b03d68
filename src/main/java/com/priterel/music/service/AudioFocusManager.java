/*
 * Receives audio focus changes and keeps only one flag, focusLost. The flag is set on a transient
 * loss and cleared when focus is gained.
 */
package com.priterel.music.service;

import android.media.AudioManager;

/**
 * 音频焦点管理器
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Only the transient-loss and gain cases write this flag; every other focus change leaves it
     * as it was.
     */
    public boolean focusLost;

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                focusLost = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                focusLost = false;
                break;
        }
    }

}
