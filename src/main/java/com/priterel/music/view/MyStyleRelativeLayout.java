/*
 * Relative layout that posts an EventBus MsgEvent with code 47434 on each D-pad left press,
 * including auto-repeats. Unlike the other layouts here, it does not consume the key, so the
 * default focus handling runs after the event.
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

public class MyStyleRelativeLayout extends RelativeLayout {
    public MyStyleRelativeLayout(@NonNull Context context) {
        super(context,null);
    }

    public MyStyleRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs,0);
    }
    public MyStyleRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
            MsgEvent msgEvent = new MsgEvent(47434);
            EventBus.getDefault().post(msgEvent);
        }
        // Left also reaches here after posting its event, so the default RelativeLayout focus
        // search runs as well as the subscriber's handling.
        return super.onKeyDown(keyCode, event);
    }
}
