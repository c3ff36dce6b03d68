/*
 * An ImageView with no behaviour of its own: each of its three constructors passes its arguments
 * unchanged to the matching ImageView constructor.
 */
package com.priterel.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The song player's background and blurred-cover image.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
