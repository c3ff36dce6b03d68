/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): builds the renderers of a player; the stand-in player renders nothing.
 */
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
