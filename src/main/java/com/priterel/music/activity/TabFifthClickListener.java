/*
 * Switches the main pager to its last page, index 4, and marks the record icon focused while the
 * category, recommend, album and artist icons get normal bitmaps; the tab strip is then hidden.
 */
package com.priterel.music.activity;

import android.view.View;

import com.priterel.music.R;
import com.priterel.music.utils.FileUtils;

public class TabFifthClickListener implements View.OnClickListener {
    public TabMainActivity activity;

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(4);
        TabMainActivity.getCategoryIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.mtvnormal));
        TabMainActivity.getRecommendIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.jingxuannormal));
        TabMainActivity.getAlbumIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.zhuanjinormal));
        // Index 4 pairs with the record icon, not the artist icon, which TabFourthClickListener
        // focuses for index 3.
        TabMainActivity.getRecordIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.recordfocus));
        TabMainActivity.getArtistIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.geshou_normal));
        TabMainActivity.getTabStrip(activity).setVisibility(View.GONE);
    }
}
