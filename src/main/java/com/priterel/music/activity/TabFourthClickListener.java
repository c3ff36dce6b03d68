/*
 * Moves the main pager to page 3, gives the artist icon its focus bitmap and the other four icons
 * their normal ones, and hides the tab strip.
 */
package com.priterel.music.activity;

import android.view.View;

import com.priterel.music.R;
import com.priterel.music.utils.FileUtils;

public class TabFourthClickListener implements View.OnClickListener {
    public TabMainActivity activity;

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(3);
        // All five icons are rewritten on every click, so the previously focused tab is reset
        // without keeping track of which one it was.
        TabMainActivity.getCategoryIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.mtvnormal));
        TabMainActivity.getRecommendIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.jingxuannormal));
        TabMainActivity.getAlbumIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.zhuanjinormal));
        TabMainActivity.getRecordIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.recordnormal));
        TabMainActivity.getArtistIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.geshou_focus));
        TabMainActivity.getTabStrip(activity).setVisibility(View.GONE);
    }
}
