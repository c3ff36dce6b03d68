/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): the default buffering policy; the stand-in player loads nothing.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl() {
    }
}
