/*
 * Click handler that logs a "BTN_SEARCH" analytics event and starts SearchActivity for a result
 * under request code 10013, so the reply comes back to TabMainActivity.
 */
package com.priterel.music.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class SearchClickListener implements View.OnClickListener {
    public TabMainActivity activity;

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "BTN_SEARCH");
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivityForResult(intent, 10013);
    }
}
