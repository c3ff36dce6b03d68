/*
 * Broadcast receiver whose onReceive is empty, so no broadcast it receives causes any action.
 */
package com.priterel.music.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
