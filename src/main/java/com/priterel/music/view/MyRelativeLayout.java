/*
 * Relative layout that turns D-pad left and right into EventBus MsgEvents (46434 for left, 46435
 * for right) and consumes both, so focus never leaves sideways by default. D-pad down is consumed
 * only while noMore is true; every other key gets the normal RelativeLayout handling.
 */
package com.priterel.music.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.priterel.music.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

public class MyRelativeLayout extends RelativeLayout {
    public boolean noMore = false;//为true时拦截向下按键

    public MyRelativeLayout(@NonNull Context context) {
        super(context, null);
    }

    public MyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MyRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left and right are consumed whatever the flags are, so the subscriber to these events
        // has to move focus itself.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            MsgEvent msgEvent = new MsgEvent(46434);
            EventBus.getDefault().post(msgEvent);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            MsgEvent msgEvent = new MsgEvent(46435);
            EventBus.getDefault().post(msgEvent);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // With noMore set, the down key is swallowed so focus cannot move below this layout;
            // setNoMore switches the flag at run time.
            if (noMore) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }
}
