/*
 * Settings screen whose rows each pick one option within a group (scale, tvname, tvcache,
 * fullplaymode, albumsort) or clear the cache. onCreate makes this activity the click and focus
 * listener of every row and shows a check icon for the option stored in SharedPreferencesUtil. A
 * click saves the new index and swaps icon visibility by hand, while a focus change swaps the row
 * background. Clearing the cache hands a cache directory to FileUtils.deleteFolder; the album sort
 * rows also clear it and post a MsgEvent on EventBus, where this activity stays registered from
 * onCreate to onDestroy. Pressing Home or leaving the screen calls releaseAndExit.
 */
package com.priterel.music.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priterel.music.R;
import com.priterel.music.glide.GlideCatchUtil;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single listener for all thirteen rows; row and icon ids follow ll_<group>_<option>
 * and iv_<group>_<option>, so ll_2_3 is the third tvname option and its check mark is iv_2_3.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Row containers registered with this activity for clicks and focus; clearCacheLayout is the
     * only row with no check icon and no stored index.
     */
    public RelativeLayout scaleOption1Layout;
    public RelativeLayout scaleOption2Layout;
    public RelativeLayout tvNameOption1Layout;
    public RelativeLayout tvNameOption2Layout;
    public RelativeLayout tvNameOption3Layout;
    public RelativeLayout clearCacheLayout;
    public RelativeLayout tvCacheOption1Layout;
    public RelativeLayout tvCacheOption2Layout;
    public RelativeLayout fullPlayModeOption1Layout;
    public RelativeLayout fullPlayModeOption2Layout;
    public RelativeLayout fullPlayModeOption3Layout;
    public RelativeLayout albumSortOption1Layout;
    public RelativeLayout albumSortOption2Layout;

    /**
     * Check marks: after a click in a group exactly one icon of that group is VISIBLE and the rest
     * GONE, so adding an option means updating every branch of its group.
     */
    public ImageView scaleOption1Icon;
    public ImageView scaleOption2Icon;
    public ImageView tvNameOption1Icon;
    public ImageView tvNameOption2Icon;
    public ImageView tvNameOption3Icon;
    public ImageView tvCacheOption1Icon;
    public ImageView tvCacheOption2Icon;
    public ImageView fullPlayModeOption1Icon;
    public ImageView fullPlayModeOption2Icon;
    public ImageView fullPlayModeOption3Icon;
    public ImageView albumSortOption1Icon;
    public ImageView albumSortOption2Icon;
    /**
     * Cache-clear label; it carries the GlideCatchUtil size in parentheses whenever that size is
     * not "0".
     */
    public TextView clearCacheText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags are set before setContentView, so the layout is inflated into a window
        // that already hides the status bar.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);
        // Registered with BaseActivity's instance here and removed in onDestroy, so the two calls
        // must stay paired.
        BaseActivity.getInstance().addActivity(this);
        // EventBus.register requires at least one @Subscribe method, which onEventBusEvent
        // provides; the unregister in onDestroy stops the bus from keeping this activity after it
        // is destroyed.
        EventBus.getDefault().register(this);

        // Results are cast unchecked: an id absent from activity_setting gives null and a later
        // call throws, and a view of another type throws ClassCastException here.
        scaleOption1Layout = (RelativeLayout) findViewById(R.id.ll_1_1);
        scaleOption2Layout = (RelativeLayout) findViewById(R.id.ll_1_2);
        tvNameOption1Layout = (RelativeLayout) findViewById(R.id.ll_2_1);
        tvNameOption2Layout = (RelativeLayout) findViewById(R.id.ll_2_2);
        tvNameOption3Layout = (RelativeLayout) findViewById(R.id.ll_2_3);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.ll_3_1);
        tvCacheOption1Layout = (RelativeLayout) findViewById(R.id.ll_4_1);
        tvCacheOption2Layout = (RelativeLayout) findViewById(R.id.ll_4_2);
        fullPlayModeOption1Layout = (RelativeLayout) findViewById(R.id.ll_5_1);
        fullPlayModeOption2Layout = (RelativeLayout) findViewById(R.id.ll_5_2);
        fullPlayModeOption3Layout = (RelativeLayout) findViewById(R.id.ll_5_3);
        albumSortOption1Layout = (RelativeLayout) findViewById(R.id.ll_6_1);
        albumSortOption2Layout = (RelativeLayout) findViewById(R.id.ll_6_2);

        scaleOption1Icon = (ImageView) findViewById(R.id.iv_1_1);
        scaleOption2Icon = (ImageView) findViewById(R.id.iv_1_2);
        tvNameOption1Icon = (ImageView) findViewById(R.id.iv_2_1);
        tvNameOption2Icon = (ImageView) findViewById(R.id.iv_2_2);
        tvNameOption3Icon = (ImageView) findViewById(R.id.iv_2_3);
        tvCacheOption1Icon = (ImageView) findViewById(R.id.iv_4_1);
        tvCacheOption2Icon = (ImageView) findViewById(R.id.iv_4_2);
        fullPlayModeOption1Icon = (ImageView) findViewById(R.id.iv_5_1);
        fullPlayModeOption2Icon = (ImageView) findViewById(R.id.iv_5_2);
        fullPlayModeOption3Icon = (ImageView) findViewById(R.id.iv_5_3);
        albumSortOption1Icon = (ImageView) findViewById(R.id.iv_6_1);
        albumSortOption2Icon = (ImageView) findViewById(R.id.iv_6_2);

        clearCacheText = (TextView) findViewById(R.id.tv_set_clear);

        // Every row gets this activity as both focus and click listener; a row left out here would
        // neither highlight nor save its option.
        scaleOption1Layout.setOnFocusChangeListener(this);
        scaleOption1Layout.setOnClickListener(this);

        scaleOption2Layout.setOnFocusChangeListener(this);
        scaleOption2Layout.setOnClickListener(this);

        tvNameOption1Layout.setOnFocusChangeListener(this);
        tvNameOption1Layout.setOnClickListener(this);

        tvNameOption2Layout.setOnFocusChangeListener(this);
        tvNameOption2Layout.setOnClickListener(this);

        tvNameOption3Layout.setOnFocusChangeListener(this);
        tvNameOption3Layout.setOnClickListener(this);

        clearCacheLayout.setOnFocusChangeListener(this);
        clearCacheLayout.setOnClickListener(this);

        tvCacheOption1Layout.setOnFocusChangeListener(this);
        tvCacheOption1Layout.setOnClickListener(this);

        tvCacheOption2Layout.setOnFocusChangeListener(this);
        tvCacheOption2Layout.setOnClickListener(this);

        fullPlayModeOption1Layout.setOnFocusChangeListener(this);
        fullPlayModeOption1Layout.setOnClickListener(this);

        fullPlayModeOption2Layout.setOnFocusChangeListener(this);
        fullPlayModeOption2Layout.setOnClickListener(this);

        fullPlayModeOption3Layout.setOnFocusChangeListener(this);
        fullPlayModeOption3Layout.setOnClickListener(this);

        albumSortOption1Layout.setOnFocusChangeListener(this);
        albumSortOption1Layout.setOnClickListener(this);

        albumSortOption2Layout.setOnFocusChangeListener(this);
        albumSortOption2Layout.setOnClickListener(this);

        // getCacheSize is called twice, once to compare with "0" and once to build the label; a
        // returned "3MB", for example, gives the label followed by "(3MB)".
        if (GlideCatchUtil.getInstance().getCacheSize().equals("0")) {
            clearCacheText.setText("清除缓存");
        } else {
            clearCacheText.setText("清除缓存(" + GlideCatchUtil.getInstance().getCacheSize() + ")");
        }

        // Stored scale 0, also the default when unset, checks option 1; any other value, e.g. 1,
        // checks option 2.
        if ((int) SharedPreferencesUtil.getData("scale", 0) == 0) {
            scaleOption1Icon.setVisibility(View.VISIBLE);
            scaleOption2Icon.setVisibility(View.GONE);
        } else {
            scaleOption1Icon.setVisibility(View.GONE);
            scaleOption2Icon.setVisibility(View.VISIBLE);
        }

        // tvname 0, 1 and 2 check options 1 to 3; any other stored value matches no branch and
        // leaves the icons as the layout declares them.
        int tvNameIndex = (int)SharedPreferencesUtil.getData("tvname", 0);
        if (tvNameIndex == 0) {
            tvNameOption1Icon.setVisibility(View.VISIBLE);
            tvNameOption2Icon.setVisibility(View.GONE);
            tvNameOption3Icon.setVisibility(View.GONE);
        } else if (tvNameIndex == 1) {
            tvNameOption1Icon.setVisibility(View.GONE);
            tvNameOption2Icon.setVisibility(View.VISIBLE);
            tvNameOption3Icon.setVisibility(View.GONE);
        } else if (tvNameIndex == 2) {
            tvNameOption1Icon.setVisibility(View.GONE);
            tvNameOption2Icon.setVisibility(View.GONE);
            tvNameOption3Icon.setVisibility(View.VISIBLE);
        }

        // Same two-way rule as scale: 0 or unset checks option 1, anything else checks option 2.
        if ((int)SharedPreferencesUtil.getData("tvcache", 0) == 0) {
            tvCacheOption1Icon.setVisibility(View.VISIBLE);
            tvCacheOption2Icon.setVisibility(View.GONE);
        } else {
            tvCacheOption1Icon.setVisibility(View.GONE);
            tvCacheOption2Icon.setVisibility(View.VISIBLE);
        }

        // fullplaymode follows the tvname pattern, including leaving the icons untouched for
        // values outside 0 to 2.
        int fullPlayModeIndex = (int)SharedPreferencesUtil.getData("fullplaymode", 0);
        if (fullPlayModeIndex == 0) {
            fullPlayModeOption1Icon.setVisibility(View.VISIBLE);
            fullPlayModeOption2Icon.setVisibility(View.GONE);
            fullPlayModeOption3Icon.setVisibility(View.GONE);
        } else if (fullPlayModeIndex == 1) {
            fullPlayModeOption1Icon.setVisibility(View.GONE);
            fullPlayModeOption2Icon.setVisibility(View.VISIBLE);
            fullPlayModeOption3Icon.setVisibility(View.GONE);
        } else if (fullPlayModeIndex == 2) {
            fullPlayModeOption1Icon.setVisibility(View.GONE);
            fullPlayModeOption2Icon.setVisibility(View.GONE);
            fullPlayModeOption3Icon.setVisibility(View.VISIBLE);
        }

        // albumsort alone defaults to 1, so with nothing stored option 2 is checked; values other
        // than 0 and 1 change neither icon.
        int albumSortIndex = (int)SharedPreferencesUtil.getData("albumsort", 1);
        if (albumSortIndex == 0) {
            albumSortOption1Icon.setVisibility(View.VISIBLE);
            albumSortOption2Icon.setVisibility(View.GONE);
        } else if (albumSortIndex == 1) {
            albumSortOption1Icon.setVisibility(View.GONE);
            albumSortOption2Icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in onCreate, in reverse order.
        EventBus.getDefault().unregister(this);
        BaseActivity.getInstance().removeActivity(this);
    }

    /**
     * Maps each row id back to its field and swaps that row's background; the field is the same
     * view passed in, and ids not listed are ignored.
     */
    @Override
    public void onFocusChange(View view, boolean focus) {
        switch (view.getId()) {
            case R.id.ll_1_1:
                updateFocusBackground(scaleOption1Layout, focus);
                break;
            case R.id.ll_1_2:
                updateFocusBackground(scaleOption2Layout, focus);
                break;
            case R.id.ll_2_1:
                updateFocusBackground(tvNameOption1Layout, focus);
                break;
            case R.id.ll_2_2:
                updateFocusBackground(tvNameOption2Layout, focus);
                break;
            case R.id.ll_2_3:
                updateFocusBackground(tvNameOption3Layout, focus);
                break;
            case R.id.ll_3_1:
                updateFocusBackground(clearCacheLayout, focus);
                break;
            case R.id.ll_4_1:
                updateFocusBackground(tvCacheOption1Layout, focus);
                break;
            case R.id.ll_4_2:
                updateFocusBackground(tvCacheOption2Layout, focus);
                break;
            case R.id.ll_5_1:
                updateFocusBackground(fullPlayModeOption1Layout, focus);
                break;
            case R.id.ll_5_2:
                updateFocusBackground(fullPlayModeOption2Layout, focus);
                break;
            case R.id.ll_5_3:
                updateFocusBackground(fullPlayModeOption3Layout, focus);
                break;
            case R.id.ll_6_1:
                updateFocusBackground(albumSortOption1Layout, focus);
                break;
            case R.id.ll_6_2:
                updateFocusBackground(albumSortOption2Layout, focus);
                break;
        }
    }

    /**
     * Shows shape_setting_focus_bkg while focused and shape_setting_bkg otherwise, loading a new
     * Drawable from resources on each call.
     */
    public void updateFocusBackground(View view, boolean focus) {
        if (focus) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_setting_focus_bkg));
        } else {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_setting_bkg));
        }
    }

    /**
     * Picks a cache directory and passes its path to FileUtils.deleteFolder: the external one when
     * storage is mounted and FileUtils.canUseExternalCache agrees, otherwise the internal one.
     */
    public final void clearCache() {
        String cachePath = null;
        try {
            // Use the external cache directory when storage is mounted and usable, else the internal one
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    FileUtils.canUseExternalCache(this)) {
                // The chmod runs in a separate process, and waitFor blocks the calling thread,
                // here the UI thread via onClick, until it exits; destroy in finally releases the
                // process even when the wait is interrupted.
                final String command = "chmod 777 " + getExternalCacheDir();
                Process process = Runtime.getRuntime().exec(command);
                try {
                    process.waitFor();
                } catch (InterruptedException e) {
                    // An interrupted wait is only logged; the external path is still taken and the
                    // folder still deleted.
                    e.printStackTrace();
                } finally {
                    process.destroy();
                }
                cachePath = getExternalCacheDir().getPath();
            }
            // Still null only when external storage was not usable.
            if (cachePath == null) {
                cachePath = getCacheDir().getPath();
            }
            FileUtils.deleteFolder(cachePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row writes its option index under its group's key and then shows only that option's
     * check mark; the clear-cache and album sort rows do more, as noted below.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_1_1:
                SharedPreferencesUtil.saveData("scale", 0);
                scaleOption1Icon.setVisibility(View.VISIBLE);
                scaleOption2Icon.setVisibility(View.GONE);
                break;
            case R.id.ll_1_2:
                SharedPreferencesUtil.saveData("scale", 1);
                scaleOption1Icon.setVisibility(View.GONE);
                scaleOption2Icon.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_2_1:
                SharedPreferencesUtil.saveData("tvname", 0);
                tvNameOption1Icon.setVisibility(View.VISIBLE);
                tvNameOption2Icon.setVisibility(View.GONE);
                tvNameOption3Icon.setVisibility(View.GONE);
                break;
            case R.id.ll_2_2:
                SharedPreferencesUtil.saveData("tvname", 1);
                tvNameOption1Icon.setVisibility(View.GONE);
                tvNameOption2Icon.setVisibility(View.VISIBLE);
                tvNameOption3Icon.setVisibility(View.GONE);
                break;
            case R.id.ll_2_3:
                SharedPreferencesUtil.saveData("tvname", 2);
                tvNameOption1Icon.setVisibility(View.GONE);
                tvNameOption2Icon.setVisibility(View.GONE);
                tvNameOption3Icon.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_3_1:
                // Besides deleting files, this resets conf_video to 0 and writes 0 through
                // SpUtil.putInt3 under the key stored as localnoticeid, which is "-1" when that
                // key is absent.
                SharedPreferencesUtil.saveData("conf_video", 0);
                SpUtil.putInt3(this, SpUtil.getString(this, "localnoticeid", "-1"), 0);
                clearCache();
                // The label is reset to its no-size form right after clearCache returns, without
                // reading the cache size again.
                clearCacheText.setText("清除缓存");
                Toast.makeText(SettingActivity.this, "清除完成", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_4_1:
                SharedPreferencesUtil.saveData("tvcache", 0);
                tvCacheOption1Icon.setVisibility(View.VISIBLE);
                tvCacheOption2Icon.setVisibility(View.GONE);
                break;
            case R.id.ll_4_2:
                SharedPreferencesUtil.saveData("tvcache", 1);
                tvCacheOption1Icon.setVisibility(View.GONE);
                tvCacheOption2Icon.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_5_1:
                SharedPreferencesUtil.saveData("fullplaymode", 0);
                fullPlayModeOption1Icon.setVisibility(View.VISIBLE);
                fullPlayModeOption2Icon.setVisibility(View.GONE);
                fullPlayModeOption3Icon.setVisibility(View.GONE);
                break;
            case R.id.ll_5_2:
                SharedPreferencesUtil.saveData("fullplaymode", 1);
                // The visibility calls run in a different order from the other rows, but the end
                // state is the same: only option 2's icon shows.
                fullPlayModeOption2Icon.setVisibility(View.VISIBLE);
                fullPlayModeOption1Icon.setVisibility(View.GONE);
                fullPlayModeOption3Icon.setVisibility(View.GONE);
                break;
            case R.id.ll_5_3:
                SharedPreferencesUtil.saveData("fullplaymode", 2);
                fullPlayModeOption3Icon.setVisibility(View.VISIBLE);
                fullPlayModeOption1Icon.setVisibility(View.GONE);
                fullPlayModeOption2Icon.setVisibility(View.GONE);
                break;
            case R.id.ll_6_1:
                // Choosing album sort option 1 first clears the cache, then saves 0, and posts
                // MsgEvent 901 only after the preference is written.
                clearCache();
                SharedPreferencesUtil.saveData("albumsort", 0);
                albumSortOption1Icon.setVisibility(View.VISIBLE);
                albumSortOption2Icon.setVisibility(View.GONE);
                MsgEvent msgEvent = new MsgEvent(901);
                EventBus.getDefault().post(msgEvent);
                break;
            case R.id.ll_6_2:
                clearCache();
                // MsgEvent 902 is posted before albumsort is written as 1, the reverse of option
                // 1's order.
                MsgEvent msgEvent2 = new MsgEvent(902);
                EventBus.getDefault().post(msgEvent2);
                SharedPreferencesUtil.saveData("albumsort", 1);
                albumSortOption2Icon.setVisibility(View.VISIBLE);
                albumSortOption1Icon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Switches on event.getKeyCode rather than the keyCode parameter; KEYCODE_HOME exits the app
     * through releaseAndExit and is consumed, while every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:
                MyApplication.getInstance().releaseAndExit();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Calls releaseAndExit whenever the system signals that the user is leaving this screen.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Home is not delivered to onKeyDown; the system reports it here instead.
        MyApplication.getInstance().releaseAndExit();
    }

    /**
     * Receives on the main thread every MsgEvent posted while this screen is registered, including
     * the 901 and 902 it posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent event) {
        event.getEventType();
    }

    /**
     * onPageStart here and onPageEnd in onPause bracket the time the page named "SettingActivity"
     * is visible, so both names must match.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
    }
}
