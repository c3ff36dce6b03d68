/*
 * Switches the main pager to page 0 and redraws all five tab icons, with the category icon's focus
 * bitmap and normal bitmaps for the other four, then hides the tab strip.
 */
package com.priterel.music.activity;

import android.view.View;

import com.priterel.music.R;
import com.priterel.music.utils.FileUtils;

public class TabFirstClickListener implements View.OnClickListener {
    public TabMainActivity activity;

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(0);

        // Every icon is set on each click, so whichever tab was focused before is reset without
        // tracking it; each call decodes a fresh bitmap.
        TabMainActivity.getCategoryIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.mtvfocus));
        TabMainActivity.getRecommendIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.jingxuannormal));
        TabMainActivity.getAlbumIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.zhuanjinormal));
        TabMainActivity.getRecordIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.recordnormal));
        TabMainActivity.getArtistIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.geshou_normal));

        TabMainActivity.getTabStrip(activity).setVisibility(View.GONE);
    }
}
