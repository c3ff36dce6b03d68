/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): the default track selector.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector() {
    }
}
