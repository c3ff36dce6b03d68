package com.priterel.music.activity;

import android.view.View;

import com.priterel.music.R;
import com.priterel.music.utils.FileUtils;

/**
 * On click the record tab shows its fragment, resets the icons and then sets the focus icon.
 * activity must be set before any click.
 */
public class MyCollectActivity$4 implements View.OnClickListener {
 public MyCollectActivity activity;

 @Override
 public void onClick(View v) {
  MyCollectActivity.showVinylFragmentOf(activity);
  activity.resetTabIcons();
  MyCollectActivity.getRecordIcon(activity).setImageBitmap(FileUtils.readBitmap(activity, R.drawable.record_focus_collact));
 }
}
