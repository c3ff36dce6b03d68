/*
 * Click handler that logs a "BTN_VIP_VINYL" analytics event, using the activity itself as context,
 * and starts VipActivity; the activity field must be set first.
 */
package com.priterel.music.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class VipVinylClickListener implements View.OnClickListener {
    public TabMainActivity activity;

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity, "BTN_VIP_VINYL");
        Intent intent = new Intent(activity, VipActivity.class);
        activity.startActivity(intent);
    }
}
