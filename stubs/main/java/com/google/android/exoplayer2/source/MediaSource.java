/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): a piece of media the player prepares; the stand-in player plays none.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
