/*
 * Click handler that logs a "BTN_MORE" analytics event and opens MenuActivity; the public activity
 * field must be set before the first click.
 */
package com.priterel.music.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class MoreClickListener implements View.OnClickListener {
    public TabMainActivity activity;

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "BTN_MORE");

        Intent intent = new Intent(activity, MenuActivity.class);
        activity.startActivity(intent);
    }
}
