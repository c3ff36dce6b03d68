/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): a playback
 * failure. The stand-in player decodes nothing and so never fails; nothing creates one.
 */
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    public static final int TYPE_SOURCE = 0;

    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    /** The source's IOException; only valid when type is TYPE_SOURCE. */
    public IOException getSourceException() {
        if (type != TYPE_SOURCE) {
            throw new IllegalStateException();
        }
        return (IOException) getCause();
    }
}
