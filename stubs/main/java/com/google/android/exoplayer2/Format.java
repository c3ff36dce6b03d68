/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): the format of a media stream, named by app.video.listeners.
 */
package com.google.android.exoplayer2;

public final class Format {
}
