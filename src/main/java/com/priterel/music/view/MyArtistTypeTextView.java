/*
 * Text view that turns every D-pad down press, including auto-repeats, into an EventBus MsgEvent
 * with code 60001 and consumes it, so focus never moves down by default. Other keys get the normal
 * text view handling.
 */
package com.priterel.music.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.priterel.music.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

public class MyArtistTypeTextView extends AppCompatTextView {

    public MyArtistTypeTextView(Context context) {
        super(context);
    }

    public MyArtistTypeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyArtistTypeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
            MsgEvent msgEvent = new MsgEvent(60001);
            EventBus.getDefault().post(msgEvent);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
