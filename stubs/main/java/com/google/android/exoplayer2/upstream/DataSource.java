/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): a source of media bytes; the stand-in player reads none.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
