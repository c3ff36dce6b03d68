/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): decides how much media the player buffers; the stand-in player loads nothing.
 */
package com.google.android.exoplayer2;

public interface LoadControl {
}
