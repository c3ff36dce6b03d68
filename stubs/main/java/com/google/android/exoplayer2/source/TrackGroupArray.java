/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): the tracks passed to Player.EventListener; this app never reads them.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
