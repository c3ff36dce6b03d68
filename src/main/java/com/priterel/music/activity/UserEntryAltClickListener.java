/*
 * Routes a tap on the user entry: a user id of "0" opens UserLoginActivity tagged with
 * from=userbutton, and any other id opens UserCenterActivity with the name, icon URL and deadline
 * from TabMainActivity.
 */
package com.priterel.music.activity;

import android.content.Intent;
import android.view.View;

public class UserEntryAltClickListener implements View.OnClickListener {
    public TabMainActivity activity;

    @Override
    public void onClick(View v) {
        // getUserId must not return null here, because equals is called on its result.
        if (TabMainActivity.getUserId(activity).equals("0")) {
            Intent intent = new Intent();
            intent.putExtra("from", "userbutton");
            intent.setClass(activity, UserLoginActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, UserCenterActivity.class);
            intent.putExtra("username", TabMainActivity.getUsername(activity));
            intent.putExtra("usericon", TabMainActivity.getUserIconUrl(activity));
            intent.putExtra("deadline", TabMainActivity.getDeadline(activity));
            activity.startActivity(intent);
        }
    }
}
