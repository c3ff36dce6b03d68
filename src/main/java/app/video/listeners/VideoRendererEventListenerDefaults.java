/*
 * Supplies static no-op bodies for seven VideoRendererEventListener callbacks: enable, decoder
 * setup, input format change, dropped frames, size change, first frame and disable. Each takes the
 * listener first and then that callback's arguments, ignores them all and returns immediately, so
 * no state is kept between calls.
 */
package app.video.listeners;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoRendererEventListenerDefaults {
    public static void $default$onVideoEnabled(VideoRendererEventListener videoRendererEventListener,
      DecoderCounters decoderCounters) {
    }

    public static void $default$onVideoDecoderInitialized(VideoRendererEventListener videoRendererEventListener,
      String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void $default$onVideoInputFormatChanged(VideoRendererEventListener videoRendererEventListener,
      Format format) {
    }

    /**
     * The dropped-frame count and elapsed time are discarded, so nothing accumulates across calls.
     */
    public static void $default$onDroppedFrames(VideoRendererEventListener videoRendererEventListener, int count,
      long elapsedMs) {
    }

    public static void $default$onVideoSizeChanged(VideoRendererEventListener videoRendererEventListener,
      int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    public static void $default$onRenderedFirstFrame(VideoRendererEventListener videoRendererEventListener, Surface surface) {
    }

    public static void $default$onVideoDisabled(VideoRendererEventListener videoRendererEventListener,
      DecoderCounters decoderCounters) {
    }
}
