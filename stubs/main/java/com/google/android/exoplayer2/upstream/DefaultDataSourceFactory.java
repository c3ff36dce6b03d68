/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served here): the default factory of data sources (http, file, raw resources).
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
