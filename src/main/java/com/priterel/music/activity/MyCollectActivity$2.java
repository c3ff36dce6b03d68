package com.priterel.music.activity;

import android.view.View;

import com.priterel.music.R;
import com.priterel.music.utils.FileUtils;

/**
 * On click the mv tab shows its fragment, resets the icons and then sets the focus icon. activity
 * must be set before any click.
 */
public class MyCollectActivity$2 implements View.OnClickListener {
 public MyCollectActivity activity;

 @Override
 public void onClick(View v) {
  MyCollectActivity.showMvFragmentOf(activity);
  activity.resetTabIcons();
  MyCollectActivity.getMvIcon(activity).setImageBitmap(FileUtils.readBitmap(activity.getApplicationContext(), R.drawable.mv_focus));
 }
}
