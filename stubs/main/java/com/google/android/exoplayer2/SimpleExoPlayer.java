/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): a player that
 * decodes nothing but walks the playback states and tells its listeners, on the looper of the
 * thread that built it (the main looper for the app, so Robolectric's looper drives it):
 * prepare() goes to STATE_BUFFERING at once and to STATE_READY on the next looper turn; while
 * READY with playWhenReady set, the position advances with the clock, and when it reaches the
 * media's duration the state goes to STATE_ENDED. Every media lasts the same time: the system
 * property "exoplayer.standin.durationMs" if set, else DEFAULT_DURATION_MS.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    /** ExoPlayer's C.TIME_UNSET: the duration before the media is ready. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private static final long DEFAULT_DURATION_MS = 5000;

    private final Handler handler;
    private final List<EventListener> listeners = new ArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = TIME_UNSET;
    /** The position at anchorMs; while advancing, the position grows from here with the clock. */
    private long positionMs;
    private long anchorMs;

    private final Runnable readyRunnable = new Runnable() {
        @Override
        public void run() {
            durationMs = Long.getLong("exoplayer.standin.durationMs", DEFAULT_DURATION_MS);
            anchorMs = SystemClock.uptimeMillis();
            setState(STATE_READY);
            scheduleEnd();
        }
    };

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            positionMs = durationMs;
            anchorMs = SystemClock.uptimeMillis();
            setState(STATE_ENDED);
        }
    };

    SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Starts the media from its beginning: BUFFERING now, READY on the next looper turn. */
    public void prepare(MediaSource mediaSource) {
        handler.removeCallbacks(readyRunnable);
        handler.removeCallbacks(endRunnable);
        durationMs = TIME_UNSET;
        positionMs = 0;
        anchorMs = SystemClock.uptimeMillis();
        setState(STATE_BUFFERING);
        handler.post(readyRunnable);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        syncPosition();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        syncPosition();
        long max = durationMs == TIME_UNSET ? Long.MAX_VALUE : durationMs;
        this.positionMs = Math.max(0, Math.min(positionMs, max));
        if (state == STATE_ENDED && this.positionMs < durationMs) {
            setState(STATE_READY);
        }
        scheduleEnd();
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (isAdvancing()) {
            position += SystemClock.uptimeMillis() - anchorMs;
        }
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    /** The stand-in never fails. */
    @Override
    public ExoPlaybackException getPlaybackError() {
        return null;
    }

    @Override
    public void stop() {
        syncPosition();
        handler.removeCallbacks(readyRunnable);
        handler.removeCallbacks(endRunnable);
        setState(STATE_IDLE);
    }

    /** Ends the player for good: no more listener calls. */
    @Override
    public void release() {
        handler.removeCallbacks(readyRunnable);
        handler.removeCallbacks(endRunnable);
        listeners.clear();
        state = STATE_IDLE;
    }

    private boolean isAdvancing() {
        return state == STATE_READY && playWhenReady;
    }

    private void syncPosition() {
        positionMs = getCurrentPosition();
        anchorMs = SystemClock.uptimeMillis();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endRunnable);
        if (isAdvancing()) {
            handler.postDelayed(endRunnable, Math.max(0, durationMs - positionMs));
        }
    }

    private void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
