/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): video size and first-frame events, named by app.video.listeners.
 */
package com.google.android.exoplayer2.video;

public interface VideoListener {
}
