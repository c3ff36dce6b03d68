/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): called back by PlayerView when the user asks to retry playback.
 */
package com.google.android.exoplayer2;

public interface PlaybackPreparer {

    void preparePlayback();
}
