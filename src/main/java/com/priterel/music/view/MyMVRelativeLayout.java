/*
 * Relative layout that gives D-pad down, left and right edge feedback through AnimationHelper's
 * shared flags and animations. A key is consumed while either animation runs, and the layout plays
 * a bounce when that direction's next-focus id points back at itself.
 */
package com.priterel.music.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class MyMVRelativeLayout extends RelativeLayout {

    public boolean last = false;

    public MyMVRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public MyMVRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMVRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events are examined; other actions and the up key go straight to the
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // While either animation flag is set, the key is consumed, so a new animation
                // cannot start on top of a running one and focus does not move mid-animation.
                if (AnimationHelper.isHorizontalAnimating || AnimationHelper.isVerticalAnimating) {
                    return true;
                }
                // 下方焦点指向自身时播放边界动画
                if (getNextFocusDownId() == getId()) {
                    AnimationHelper.animateVertical(this);
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (AnimationHelper.isHorizontalAnimating || AnimationHelper.isVerticalAnimating) {
                    return true;
                }
                // Left and right use the same self-referencing next-focus check as down, but play
                // the horizontal animation.
                if (getNextFocusLeftId() == getId()) {
                    AnimationHelper.animateHorizontal(this);
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (AnimationHelper.isHorizontalAnimating || AnimationHelper.isVerticalAnimating) {
                    return true;
                }
                String message = "0000000：" + last;
                if (getNextFocusRightId() == getId()) {
                    AnimationHelper.animateHorizontal(this);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
