package com.priterel.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of a letter cell in the artist tab's A-Z bar (layout artist_az_item).
 */
public class ArtistAZRelativeLayout extends RelativeLayout {

    public ArtistAZRelativeLayout(Context context) {
        super(context);
    }

    public ArtistAZRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtistAZRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
