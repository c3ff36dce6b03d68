/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): chooses the tracks a player renders.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
