package com.priterel.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.priterel.music.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Root of an artist cell in the artist tab's 6-column grid. ArtistFragment marks where the cell
 * sits (first row, row edges, first and last artist, last line) when it takes focus, and the
 * cell turns edge presses into MsgEvents for ArtistFragment: 80003 shows the letter bar, 80004
 * hides it, 80005 / 80006 move to the previous / next artist across a row end, 60004 puts focus
 * back on the current letter.
 */
public class ArtistHeadRelativeLayout extends RelativeLayout {

    public boolean up;
    public boolean focus_move_up = true;
    public boolean focus_move_down = true;
    public boolean left;
    public boolean right;
    public boolean first;
    public boolean focus_notright;
    public boolean lastline;

    public ArtistHeadRelativeLayout(Context context) {
        super(context);
    }

    public ArtistHeadRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtistHeadRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // from the first row up goes back to the letter bar
            if (up) {
                EventBus.getDefault().post(new MsgEvent(80003));
                EventBus.getDefault().post(new MsgEvent(60004));
                return true;
            }
            if (!focus_move_up) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (lastline) {
                return true;
            }
            // moving down into the grid hides the letter bar
            if (focus_move_down) {
                EventBus.getDefault().post(new MsgEvent(80004));
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (first) {
                return true;
            }
            if (left) {
                EventBus.getDefault().post(new MsgEvent(80005));
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (focus_notright) {
                return true;
            }
            if (right) {
                EventBus.getDefault().post(new MsgEvent(80006));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public void setFocus_move_up(boolean focus_move_up) {
        this.focus_move_up = focus_move_up;
    }

    public void setFocus_move_down(boolean focus_move_down) {
        this.focus_move_down = focus_move_down;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setFocus_notright(boolean focus_notright) {
        this.focus_notright = focus_notright;
    }

    public void setLastline(boolean lastline) {
        this.lastline = lastline;
    }
}
