/*
 * Menu screen with three focusable icons that open the watch history, settings and about pages.
 * Focusing an icon scales up its surrounding item with a shared 150 ms animation, swaps in the
 * focused bitmap and records that item as focusedView. D-pad keys use focusedView to test whether
 * focus can move, and shake the item when it cannot. The activity also registers with BaseActivity
 * and EventBus on create, finishes itself on event type 700, and undoes both registrations in
 * onDestroy.
 */
package com.priterel.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priterel.music.R;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.view.AnimationHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多
 */
public class MenuActivity extends Activity implements View.OnFocusChangeListener, View.OnClickListener{
    public LinearLayout watchHistoryItem;//观看记录
    public LinearLayout settingItem;//设置
    public LinearLayout aboutItem;//关于我们
    public ImageView watchHistoryIcon,settingIcon,aboutIcon;

    /**
     * One Animation instance is shared by all three items. Because of setFillAfter, the item it
     * scales stays enlarged until clearAnimation is called on focus loss.
     */
    public Animation focusAnimation;
    /**
     * focusedView is the LinearLayout around the focused icon, not the icon itself, and is null
     * when no menu icon has focus. nextView only holds the last focus search result.
     */
    public View focusedView,nextView;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MenuActivity"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MenuActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_menu);
        BaseActivity.getInstance().addActivity(this);
        // This registration pairs with unregister in onDestroy; without that call EventBus would
        // keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);

        // Scales from 1.0 to 1.04 on both axes around the view's center (pivot 0.5, 0.5 relative
        // to itself). For example, a 500 px wide item grows by 20 px, 10 px on each side.
        focusAnimation = new ScaleAnimation(1.0f, 1.04f, 1.0f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusAnimation.setDuration(150);
        focusAnimation.setFillAfter(true);
        focusAnimation.setFillBefore(false);

        watchHistoryIcon = (ImageView) findViewById(R.id.fl_menu_1);
        settingIcon = (ImageView) findViewById(R.id.fl_menu_2);
        aboutIcon = (ImageView) findViewById(R.id.fl_menu_3);

        watchHistoryItem = (LinearLayout) findViewById(R.id.ll_menu_1);
        settingItem = (LinearLayout) findViewById(R.id.ll_menu_2);
        aboutItem = (LinearLayout) findViewById(R.id.ll_menu_3);

        // The listeners go on the icons, which hold focus, while the animation runs on their
        // parent items; that is why onClick and onFocusChange switch on the icon ids.
        watchHistoryIcon.setOnFocusChangeListener(this);
        settingIcon.setOnFocusChangeListener(this);
        aboutIcon.setOnFocusChangeListener(this);
        watchHistoryIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        aboutIcon.setOnClickListener(this);

        // The starting bitmaps are the normal ones, which match the unfocused state that
        // onFocusChange restores.
        watchHistoryIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.watchhistory_normal));
        settingIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(),R.drawable.setup_normal));
        aboutIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(),R.drawable.aboutus_normal));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent event) {
        switch (event.getEventType()) {
            case 700:
                this.finish();
                break;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_menu_1: // 观看记录
                MobclickAgent.onEvent(getApplicationContext(),"BTN_MORE_RECENT");
                startActivity(new Intent(getApplicationContext(),WatchHistoryActivity.class));
                break;
            case R.id.fl_menu_2: // 设置
                MobclickAgent.onEvent(getApplicationContext(),"BTN_MORE_SETTING");
                startActivity(new Intent(getApplicationContext(),SettingActivity.class));
                break;
            case R.id.fl_menu_3: // 关于我们
                MobclickAgent.onEvent(getApplicationContext(),"BTN_MORE_ABOUT");
                startActivity(new Intent(getApplicationContext(),AboutActivity.class));
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.fl_menu_1:
                if (hasFocus) {
                    // Tracking the parent item lets onKeyDown run focusSearch and the shake on the
                    // same view that carries the scale animation.
                    focusedView = watchHistoryItem;
                    watchHistoryItem.startAnimation(focusAnimation);
                    watchHistoryIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.watchhistory_focus1));
                } else {
                    // Focus loss clears focusedView; when focus moves to another icon, that icon's
                    // focus gain sets it again.
                    focusedView = null;
                    watchHistoryItem.clearAnimation();
                    watchHistoryIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.watchhistory_normal));
                }
                break;
            case R.id.fl_menu_2:
                if (hasFocus) {
                    focusedView = settingItem;
                    settingItem.startAnimation(focusAnimation);
                    settingIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.setup_focus));
                } else {
                    focusedView = null;
                    settingItem.clearAnimation();
                    settingIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.setup_normal));
                }
                break;
            case R.id.fl_menu_3:
                if (hasFocus) {
                    focusedView = aboutItem;
                    aboutItem.startAnimation(focusAnimation);
                    aboutIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.aboutus_focus));
                } else {
                    focusedView = null;
                    aboutItem.clearAnimation();
                    aboutIcon.setImageBitmap(FileUtils.readBitmap(getApplicationContext(), R.drawable.aboutus_normal));
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) { // 监听按键
            MyApplication.getInstance().releaseAndExit();
            return true;
        }
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_UP:
                    // While a shake is running in either direction, the key is consumed without
                    // moving focus. Otherwise break leaves the switch, and super.onKeyDown handles
                    // the key, when no item is tracked or focusSearch finds a neighbour. Only when
                    // no neighbour exists is the item shaken and the key consumed. For example,
                    // pressing up with nothing above gives focusSearch null, so shakeVertical runs
                    // and true is returned.
                    if (!AnimationHelper.horizontalAnimating && !AnimationHelper.verticalAnimating) {
                        if(focusedView == null){
                            break;
                        }
                        nextView = focusedView.focusSearch(View.FOCUS_UP);
                        if(nextView != null){
                            break;
                        }
                        AnimationHelper.shakeVertical(focusedView);
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (!AnimationHelper.horizontalAnimating && !AnimationHelper.verticalAnimating) {
                        if(focusedView == null){
                            break;
                        }
                        nextView = focusedView.focusSearch(View.FOCUS_DOWN);
                        if(nextView != null){
                            break;
                        }
                        AnimationHelper.shakeVertical(focusedView);
                    }
                    return true;

                // Left and right follow the same rules as up and down but use the horizontal
                // shake.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (!AnimationHelper.horizontalAnimating && !AnimationHelper.verticalAnimating) {
                        if (focusedView == null) {
                            break;
                        }
                        nextView = focusedView.focusSearch(View.FOCUS_LEFT);
                        if (nextView != null) {
                            break;
                        }
                        AnimationHelper.shakeHorizontal(focusedView);
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!AnimationHelper.horizontalAnimating && !AnimationHelper.verticalAnimating) {
                        if (focusedView == null) {
                            break;
                        }
                        nextView = focusedView.focusSearch(View.FOCUS_RIGHT);
                        if (nextView != null) {
                            break;
                        }
                        AnimationHelper.shakeHorizontal(focusedView);
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        focusedView = null;
        EventBus.getDefault().unregister(this);
        AnimationHelper.shakeHorizontal(focusedView);
        AnimationHelper.shakeVertical(focusedView);

        // Removing the activity here keeps finishAll from calling finish on a screen that has
        // already been destroyed.
        BaseActivity.getInstance().removeActivity(MenuActivity.this);
    }
}
