package com.priterel.music.view;

/**
 * Callback with no arguments, called through onRemind().
 */
public interface remindialogInterface {
    public void onRemind();
}
