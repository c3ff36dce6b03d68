/*
 * Moves the main pager to page 2, shows the album icon focused and the category, recommend, record
 * and artist icons normal, then hides the tab strip.
 */
package com.priterel.music.activity;

import android.view.View;

import com.priterel.music.R;
import com.priterel.music.utils.FileUtils;

public class TabThirdClickListener implements View.OnClickListener {
    public TabMainActivity activity;

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(2);
        TabMainActivity.getCategoryIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.mtvnormal));
        TabMainActivity.getRecommendIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.jingxuannormal));
        // Only the drawable chosen for the album icon sets this listener apart from its siblings;
        // pager index 2 and that drawable must be changed together.
        TabMainActivity.getAlbumIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.zhuanjifocus));
        TabMainActivity.getRecordIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.recordnormal));
        TabMainActivity.getArtistIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.geshou_normal));
        TabMainActivity.getTabStrip(activity).setVisibility(View.GONE);
    }
}
