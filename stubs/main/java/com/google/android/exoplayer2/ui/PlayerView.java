/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): the view that
 * shows a player's video. A plain FrameLayout holding the overlay frame: the stand-in player
 * renders no frames, so the player, resize mode and preparer it is given change nothing.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private final FrameLayout overlayFrameLayout;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlayFrameLayout = new FrameLayout(context);
        addView(overlayFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
    }

    public void setResizeMode(int resizeMode) {
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
    }

    /** Resumes the video surface; the stand-in has none. */
    public void onResume() {
    }

    /** Pauses the video surface; the stand-in has none. */
    public void onPause() {
    }

    /** A frame above the video where the app puts its own views. */
    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }
}
