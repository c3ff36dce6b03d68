package com.priterel.music.activity;

import android.view.View;

import com.priterel.music.R;
import com.priterel.music.utils.FileUtils;

/**
 * On click the mp3 topic tab shows its fragment, resets the icons and then sets the focus icon.
 * activity must be set before any click.
 */
public class MyCollectActivity$3 implements View.OnClickListener {
 public MyCollectActivity activity;

 @Override
 public void onClick(View v) {
  MyCollectActivity.showMp3TopicFragmentOf(activity);
  activity.resetTabIcons();
  MyCollectActivity.getMp3TopicIcon(activity).setImageBitmap(FileUtils.readBitmap(activity.getApplicationContext(), R.drawable.mp3topic_focus));
 }
}
