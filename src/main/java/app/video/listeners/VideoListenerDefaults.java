/*
 * Holds static no-op bodies for three VideoListener callbacks; each takes the listener first, then
 * that callback's own parameters, and returns at once without reading any of them.
 */
package app.video.listeners;

import com.google.android.exoplayer2.video.VideoListener;

public final class VideoListenerDefaults {
    public static void $default$onVideoSizeChanged(VideoListener videoListener, int videoWidth, int videoHeight,
      int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    public static void $default$onSurfaceSizeChanged(VideoListener videoListener, int width, int height) {
    }

    public static void $default$onRenderedFirstFrame(VideoListener videoListener) {
    }
}
