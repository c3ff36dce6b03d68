/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): the selected tracks passed to Player.EventListener; this app never reads them.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
