/*
 * Frame layout that replaces D-pad right with an EventBus MsgEvent of code 45435 and consumes the
 * key, so focus never moves right by default. Every other key goes to the normal FrameLayout
 * handling.
 */
package com.priterel.music.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.priterel.music.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

public class MyFrameLayout extends FrameLayout {
    public MyFrameLayout(@NonNull Context context) {
        super(context,null);
    }

    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs,0);
    }

    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
            MsgEvent msgEvent = new MsgEvent(45435);
            EventBus.getDefault().post(msgEvent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
