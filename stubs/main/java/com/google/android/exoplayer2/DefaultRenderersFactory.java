/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): the default renderers factory; the stand-in player renders nothing.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
