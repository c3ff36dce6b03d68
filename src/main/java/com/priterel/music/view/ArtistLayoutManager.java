package com.priterel.music.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The artist tab's grid of artist cells, spanCount columns (6 on the artist tab).
 */
public class ArtistLayoutManager extends GridLayoutManager {

    public ArtistLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
