/*
 * Declares one key-down handler taking a key code and event, returning a boolean.
 */
package com.priterel.music.fragment;

import android.view.KeyEvent;

public interface IFragmentBase {
    public boolean onKeyDown(int keyCode, KeyEvent event);
}
