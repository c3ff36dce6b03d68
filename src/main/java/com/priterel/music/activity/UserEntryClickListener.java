/*
 * Sends a tap on the user entry either to UserLoginActivity, with extra from=userbutton when
 * TabMainActivity reports user id "0", or to UserCenterActivity with username, usericon and
 * deadline extras read from that activity.
 */
package com.priterel.music.activity;

import android.content.Intent;
import android.view.View;

public class UserEntryClickListener implements View.OnClickListener {
    public TabMainActivity activity;

    @Override
    public void onClick(View v) {
        if (TabMainActivity.getUserId(activity).equals("0")) {
            Intent intent = new Intent();
            intent.putExtra("from", "userbutton");
            intent.setClass(activity, UserLoginActivity.class);
            activity.startActivity(intent);
        } else {
            // The extras are read at click time, so they reflect TabMainActivity's current values;
            // the listener stores none of them.
            Intent intent = new Intent(activity, UserCenterActivity.class);
            intent.putExtra("username", TabMainActivity.getUsername(activity));
            intent.putExtra("usericon", TabMainActivity.getUserIconUrl(activity));
            intent.putExtra("deadline", TabMainActivity.getDeadline(activity));
            activity.startActivity(intent);
        }
    }
}
