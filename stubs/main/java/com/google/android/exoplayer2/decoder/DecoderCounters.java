/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): decoder statistics, named by app.video.listeners.
 */
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
