/*
 * Filters D-pad keys for a text view. A 160 ms debounce timestamp is shared through MyApplication,
 * and posts EventBus MsgEvents for down and for right. The left and right flags, set by the
 * caller, make the view swallow held-key repeats, block the left key and turn the right key into
 * an event.
 */
package com.priterel.music.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.priterel.music.activity.MyApplication;
import com.priterel.music.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

public class MyArtistAZTextView extends AppCompatTextView {

    public boolean left;
    public boolean right;

    public MyArtistAZTextView(Context context) {
        super(context);
    }

    public MyArtistAZTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyArtistAZTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long nowTime = System.currentTimeMillis();

        // 按键间隔小于160ms时忽略
        if (nowTime - MyApplication.getInstance().getStartTime() < 160) {
            return true;
        } else {
            MyApplication.getInstance().setStartTime(nowTime);
        }

        // With either flag set, auto-repeat events from a held key are all consumed, so only the
        // first press of a key is acted on.
        if (left|| right) {
            if (event.getRepeatCount() != 0) {
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Only the first press of down posts event 60003; repeats fall through to the default
            // handling unless a flag stopped them above.
            if (event.getRepeatCount() == 0) {
                MsgEvent msgEvent = new MsgEvent(60003);
                EventBus.getDefault().post(msgEvent);
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (event.getRepeatCount() == 0) {
                // With left set, the first left press is consumed so focus cannot move left out of
                // this view.
                if (left) {
                    return true;
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getRepeatCount() == 0) {
                // With right set, the first right press posts event 80007 instead of moving focus.
                if (right) {
                    MsgEvent msgEvent = new MsgEvent(80007);
                    EventBus.getDefault().post(msgEvent);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
