/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): thrown when a live stream has moved past the playback position.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {

    public BehindLiveWindowException() {
    }
}
