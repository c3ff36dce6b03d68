/*
 * Relative layout that can block leftward focus movement: when position is true, it consumes the
 * D-pad left key. All other keys, and left while the flag is false, reach the normal
 * RelativeLayout handling.
 */
package com.priterel.music.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class MyEquipRelativeLayout extends RelativeLayout {

    public boolean position = false;

    public MyEquipRelativeLayout(@NonNull Context context) {
        // The one- and two-argument constructors chain to the three-argument one with a null
        // attribute set and a defStyleAttr of 0.
        this(context,null);

    }

    public MyEquipRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyEquipRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Returning true here stops the left key before the default focus search, so focus
            // stays inside this layout.
            if (position) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 是否禁止焦点向左移动
     */
    public void setposition(boolean position){
        this.position = position;

    }
}
