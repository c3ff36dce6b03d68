/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): the media timeline passed to Player.EventListener; this app never reads it.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
