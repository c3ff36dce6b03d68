package com.priterel.music.view;

import com.google.android.exoplayer2.DefaultLoadControl;

/**
 * The players' "TV cache" buffering policy (setting tvcache 0, the default). It buffers the way
 * ExoPlayer's default policy does.
 */
public class MyDefaultLoadControl extends DefaultLoadControl {

    public MyDefaultLoadControl() {
        super();
    }
}
