/*
 * Moves the main pager to page 1, shows the recommend icon in its focus state and the other four
 * in their normal state, then hides the tab strip.
 */
package com.priterel.music.activity;

import android.view.View;

import com.priterel.music.R;
import com.priterel.music.utils.FileUtils;

public class TabSecondClickListener implements View.OnClickListener {
    public TabMainActivity activity;

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(1);
        // The activity field must be assigned before the first click, since every line
        // dereferences it and the static TabMainActivity getters take it as their argument.
        TabMainActivity.getCategoryIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.mtvnormal));
        TabMainActivity.getRecommendIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.jingxuanfocus));
        TabMainActivity.getAlbumIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.zhuanjinormal));
        TabMainActivity.getRecordIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.recordnormal));
        TabMainActivity.getArtistIcon(activity).setImageBitmap(FileUtils.decodeBitmap(activity, R.drawable.geshou_normal));
        TabMainActivity.getTabStrip(activity).setVisibility(View.GONE);
    }
}
