/*
 * Shows a tabbed screen of collected items in four kinds (mp3, mv, mp3 topic, record) that share
 * one content container. onCreate binds the tabs and opens the one named by the "collecttype"
 * extra. A tab gaining focus, or a click through a nested listener, calls that tab's show method,
 * which lazily creates its fragment and hides the rest in one transaction; the caller then resets
 * the icons and sets the tab's focus image. The fragment and icon fields are the state these paths
 * share. openContent routes a picked item by type code to a player or list screen, or posts an
 * event and closes.
 */
package com.priterel.music.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.fragment.CollectVinylFragment;
import com.priterel.music.fragment.Collectmp3Fragment;
import com.priterel.music.fragment.Collectmp3TopicFragment;
import com.priterel.music.fragment.CollectmvFragment;
import com.priterel.music.model.MsgEvent;
import com.priterel.music.service.AudioPlayer;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectActivity extends AppCompatActivity implements View.OnFocusChangeListener{

    /**
     * Focusable tab containers; each uses this activity as its focus listener, and their ids pick
     * the branch in onFocusChange.
     */
    public View mp3Tab, mvTab, mp3TopicTab, recordTab;

    /**
     * Created lazily by the matching show method, so null means that tab has never been opened;
     * hideFragments skips the null ones.
     */
    public Collectmp3Fragment mp3Fragment;
    public CollectmvFragment mvFragment;
    public Collectmp3TopicFragment mp3TopicFragment;


    /**
     * Tab images swapped between normal, focus and select-without-focus bitmaps as focus moves
     * between tabs.
     */
    public ImageView mp3Icon, mvIcon, mp3TopicIcon, recordIcon;

    /**
     * Shown or removed only through setSlistGifVisible.
     */
    public ImageView slistGif;

    /**
     * Record tab fragment, created lazily like the other three.
     */
    public CollectVinylFragment vinylFragment;

    public MyCollectActivity() {
        // Lists are created but never kept
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    // Accessors used by the click listener classes
    public static void showMp3FragmentOf(MyCollectActivity activity) {
        activity.showMp3Fragment();
    }

    public static ImageView getMp3Icon(MyCollectActivity activity) {
        return activity.mp3Icon;
    }

    public static void showMvFragmentOf(MyCollectActivity activity) {
        activity.showMvFragment();
    }

    public static ImageView getMvIcon(MyCollectActivity activity) {
        return activity.mvIcon;
    }

    public static void showMp3TopicFragmentOf(MyCollectActivity activity) {
        activity.showMp3TopicFragment();
    }

    public static ImageView getMp3TopicIcon(MyCollectActivity activity) {
        return activity.mp3TopicIcon;
    }

    public static void showVinylFragmentOf(MyCollectActivity activity) {
        activity.showVinylFragment();
    }

    public static ImageView getRecordIcon(MyCollectActivity activity) {
        return activity.recordIcon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake and hides the status bar for as long as this window is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_collect);

        // Paired with removeActivity in onDestroy.
        BaseActivity.getInstance().addActivity(this);

        new GsonBuilder().disableHtmlEscaping().create();

        mp3Tab = findViewById(R.id.fl_1);
        mvTab = findViewById(R.id.fl_2);
        mp3TopicTab = findViewById(R.id.fl_3);

        mp3Tab.setOnFocusChangeListener(this);
        mvTab.setOnFocusChangeListener(this);
        mp3TopicTab.setOnFocusChangeListener(this);

        mp3Icon = (ImageView) findViewById(R.id.iv_collmp3);
        mp3TopicIcon = (ImageView) findViewById(R.id.iv_collmp3topic);
        mvIcon = (ImageView) findViewById(R.id.iv_collmv);
        slistGif = (ImageView) findViewById(R.id.iv_slistgif);

       // Tabs start on their normal images; the record tab gets its own once it is bound further
       // down.
       mp3Icon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mp3_normal));

        mvIcon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mv_normal));

        mp3TopicIcon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mp3topic_normal));


        // The record tab is bound after the other three but gets the same focus listener and a
        // normal starting icon.
        recordTab = findViewById(R.id.fl_4);

        recordTab.setOnFocusChangeListener(this);

        recordIcon = (ImageView) findViewById(R.id.iv_collrecord);

        recordIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.record_normal_collact));

        // Picks the starting tab from the "collecttype" extra: "1" mp3, "2" mp3 topic, "3" mv, "4"
        // record; a missing, empty or other value leaves no tab focused and no fragment shown.
        try {
            String k = getIntent().getStringExtra("collecttype");
            if(k!=null && !k.isEmpty()){
                switch (k){
                    case "1"://mp3
                        // requestFocus can already fire onFocusChange and show this fragment; the
                        // null check in the show method keeps the second call from adding another
                        // instance.
                        mp3Tab.requestFocus();
                        showMp3Fragment();
                        break;
                    case "4"://record
                        recordTab.requestFocus();
                        showVinylFragment();
                        break;
                    case "2"://mp3topic
                        mp3TopicTab.requestFocus();
                        showMp3TopicFragment();
                        break;
                    case "3"://mv
                        mvTab.requestFocus();
                        showMvFragment();
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }



        // Registered after the views are bound and unregistered in onDestroy, so the default bus
        // never holds a destroyed activity.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseActivity.getInstance().removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(MsgEvent msgEvent) {

    }

    /**
     * On gaining focus, a tab shows its fragment, resets all four icons to normal and then sets
     * its own focus image, so only one tab looks focused. On losing focus it switches to the
     * select-without-focus image, which stays until another tab gains focus and resetTabIcons
     * overwrites it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId())
        {
            case R.id.fl_1:
                if (hasFocus){
                    showMp3Fragment();
                    resetTabIcons();
                    mp3Icon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mp3_focus));
                }else{
                    mp3Icon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mp3_select_nofocus));
                }
                break;

            case R.id.fl_3:
                if (hasFocus){
                    showMp3TopicFragment();
                    resetTabIcons();
                    mp3TopicIcon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mp3topic_focus));
                }else{
                    mp3TopicIcon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mp3topic_select_nofocus));
                }
                break;

            case R.id.fl_2:
                if (hasFocus){
                    showMvFragment();
                    resetTabIcons();
                    mvIcon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mv_focus));
                }else{
                    mvIcon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mv_select_nofocus));
                }
                break;

            case R.id.fl_4:
                if (hasFocus){
                    showVinylFragment();
                    resetTabIcons();
                    recordIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.record_focus_collact));
                }else{
                    recordIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.record_select_nofocus));
                }
                break;
        }
    }

    /**
     * Treats Home as an exit: the application is released and the key is consumed; every other key
     * takes the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME){
            MyApplication.getInstance().releaseAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * With no state saved, a recreated activity starts with null fragment fields and builds its
     * tab again from the intent.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Deliberately skips super so no instance state is saved
    }
    /**
     * Ends the analytics page opened in onResume; the page name must match the one passed to
     * onPageStart.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyCollectActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyCollectActivity");
    }

    /**
     * Runs in one transaction: adds the fragment to fl_collectscontent on first use, hides every
     * existing fragment including this one, then shows it. Since show comes after hide, only this
     * fragment stays visible; with the mv tab open, for example, this adds mp3, hides mp3 and mv,
     * and shows mp3.
     */
    public final void showMp3Fragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (mp3Fragment == null) {
            mp3Fragment = new Collectmp3Fragment();
            transaction.add(R.id.fl_collectscontent, mp3Fragment);
        }


        hideFragments(transaction);
        transaction.show(mp3Fragment);//显示
        transaction.commit();
    }

    /**
     * Same add-once, hide-all, show-one transaction as showMp3Fragment, for the mp3 topic
     * fragment.
     */
    public final void showMp3TopicFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (mp3TopicFragment == null) {
            mp3TopicFragment = new Collectmp3TopicFragment();
            transaction.add(R.id.fl_collectscontent, mp3TopicFragment);
        }


        hideFragments(transaction);
        transaction.show(mp3TopicFragment);//显示
        transaction.commit();
    }

    /**
     * Same transaction pattern, for the mv fragment.
     */
    public final void showMvFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (mvFragment == null) {
            mvFragment = new CollectmvFragment();
            transaction.add(R.id.fl_collectscontent, mvFragment);
        }


        hideFragments(transaction);
        transaction.show(mvFragment);//显示
        transaction.commit();
    }
    /**
     * Same transaction pattern, for the record fragment.
     */
    public final void showVinylFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (vinylFragment == null) {
            vinylFragment = new CollectVinylFragment();
            transaction.add(R.id.fl_collectscontent, vinylFragment);
        }


        hideFragments(transaction);
        transaction.show(vinylFragment);//显示
        transaction.commit();
    }
    /**
     * Restores the normal image on all four tabs; callers set the chosen tab's focus image right
     * after, so the order of the two calls matters.
     */
    public void resetTabIcons() {
        mp3Icon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mp3_normal));
        mp3TopicIcon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mp3topic_normal));
        mvIcon.setImageBitmap(FileUtils.readBitmap(this.getApplicationContext(), R.drawable.mv_normal));
        recordIcon.setImageBitmap(FileUtils.readBitmap(this, R.drawable.record_normal_collact));
    }

    /**
     * Adds a hide for each fragment created so far to the caller's transaction without committing;
     * the show methods add their show and commit afterwards.
     */
    public final void hideFragments(FragmentTransaction transaction) {
        if (mp3Fragment != null) {
            transaction.hide(mp3Fragment);
        }
        if (mvFragment != null) {
            transaction.hide(mvFragment);
        }
        if (mp3TopicFragment != null) {
            transaction.hide(mp3TopicFragment);
        }
        if (vinylFragment != null) {
            transaction.hide(vinylFragment);
        }
    }

    /**
     * Opens a collected item chosen by itemType after a network check. s_sid is passed on under a
     * different extra per type: "sid" for "6", "s_sid" for "7" to "9", "playpath" for "1" and
     * "topicmvid" for "2". An empty itemType does nothing.
     */
    public void openContent(String vid, String itemType, String s_sid, String titlestring, String position, String poster_path) {
        String netstate = DeviceUtils.getNetworkType(this);
        // The toast asks the user to check the network or retry later; nothing is opened.
        if(netstate.equals("ACCESS_TYPE_ERROR")){
            Toast.makeText(this, "请检查网络，或稍后重试", Toast.LENGTH_SHORT).show();
        }else {
            if(!itemType.isEmpty()){
                switch (itemType){
                    case "6"://mp3
                        // Posts MsgEvent 903 and resets the stored "currplayingpos" to "0" before
                        // the song screen starts. position must be a decimal integer string since
                        // it is parsed here: "3" gives sposition 3, while a non-number throws
                        // NumberFormatException.
                        MsgEvent aevent = new MsgEvent(903);
                        EventBus.getDefault().post(aevent);
                        SharedPreferencesUtil.putString("currplayingpos", "0");
                        Intent onmp3Intent = new Intent();
                        onmp3Intent.setClass(this, SongPlayActivity.class);
                        onmp3Intent.putExtra("sid", s_sid);
                        onmp3Intent.putExtra("from", 1);
                        onmp3Intent.putExtra("sposition",Integer.parseInt(position));
                        startActivity(onmp3Intent);
                        break;
                    // Types "7", "8" and "9" open the same list screen and differ only in the
                    // s_type extra, which repeats itemType.
                    case "7":
                        Intent onmp3lanchIntent = new Intent();
                        onmp3lanchIntent.setClass(this, SongListActivity.class);
                        onmp3lanchIntent.putExtra("poster", poster_path);
                        onmp3lanchIntent.putExtra("s_type", "7");
                        onmp3lanchIntent.putExtra("s_sid", s_sid);
                        startActivity(onmp3lanchIntent);
                        break;
                    case "8":
                        Intent onmusicIntent = new Intent();
                        onmusicIntent.setClass(this, SongListActivity.class);
                        onmusicIntent.putExtra("poster", poster_path);
                        onmusicIntent.putExtra("s_type", "8");
                        onmusicIntent.putExtra("s_sid", s_sid);
                        startActivity(onmusicIntent);
                        break;
                    case "9":
                        Intent onmusicIntentp = new Intent();
                        onmusicIntentp.setClass(this, SongListActivity.class);
                        onmusicIntentp.putExtra("poster", poster_path);
                        onmusicIntentp.putExtra("s_type", "9");
                        onmusicIntentp.putExtra("s_sid", s_sid);
                        startActivity(onmusicIntentp);
                        break;
                    // Video types pause the audio player and post MsgEvent 903 first; position is
                    // passed on as a string here, unlike the int of case "6".
                    case "1"://mv
                        AudioPlayer.getInstance().pause();
                        MsgEvent tevent = new MsgEvent(903);
                        EventBus.getDefault().post(tevent);
                        Intent mvIntent = new Intent();
                        mvIntent.setClass(this, VideoPlayActivity.class);
                        mvIntent.putExtra("vid", vid);
                        mvIntent.putExtra("title", titlestring);
                        mvIntent.putExtra("playpath", s_sid);
                        mvIntent.putExtra("vposition",position);
                        mvIntent.putExtra("poster", poster_path);
                        startActivity(mvIntent);
                        break;
                    case "2"://topicmv
                        AudioPlayer.getInstance().pause();
                        MsgEvent tevent2 = new MsgEvent(903);
                        EventBus.getDefault().post(tevent2);
                        Intent topicmvIntent = new Intent();
                        topicmvIntent.setClass(this, TopicMVActivity.class);
                        topicmvIntent.putExtra("vid", vid);
                        topicmvIntent.putExtra("title", titlestring);
                        topicmvIntent.putExtra("topicmvid", s_sid);
                        topicmvIntent.putExtra("home","2");
                        topicmvIntent.putExtra("vposition",position);
                        topicmvIntent.putExtra("poster", poster_path);
                        startActivity(topicmvIntent);
                        break;
                    // Posts MsgEvent 30002 carrying vid and closes this screen instead of starting
                    // another.
                    case "11":
                        MsgEvent vinylevent = new MsgEvent(30002,vid);
                        EventBus.getDefault().post(vinylevent);
                        this.finish();
                        break;
                    // Any other type shows a toast saying the installed version is too old and
                    // asking the user to update from the app market.
                    default:
                        Toast.makeText(this, "您当前使用的版本过低，请到应用市场下载最新版本", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }

    }
    /**
     * Changes visibility only when it differs from the wanted state; hiding uses GONE, so the
     * image also gives up its layout space.
     */
    public void setSlistGifVisible(boolean b){
        if(b){
            if(slistGif.getVisibility()!=View.VISIBLE){
                slistGif.setVisibility(View.VISIBLE);
            }
        }else{
            if(slistGif.getVisibility()==View.VISIBLE){
                slistGif.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Click path for the mp3 tab, mirroring the focus-gain branch of onFocusChange through the
     * static accessors. activity must be assigned before the listener can fire, since onClick
     * dereferences it.
     */
    public static class Mp3TabClickListener implements View.OnClickListener {
        public MyCollectActivity activity;

        @Override
        public void onClick(View v) {
            MyCollectActivity.showMp3FragmentOf(activity);
            activity.resetTabIcons();
            MyCollectActivity.getMp3Icon(activity).setImageBitmap(FileUtils.readBitmap(activity.getApplicationContext(), R.drawable.mp3_focus));
        }
    }

    /**
     * Same as Mp3TabClickListener, for the mv tab.
     */
    public static class MvTabClickListener implements View.OnClickListener {
        public MyCollectActivity activity;

        @Override
        public void onClick(View v) {
            MyCollectActivity.showMvFragmentOf(activity);
            activity.resetTabIcons();
            MyCollectActivity.getMvIcon(activity).setImageBitmap(FileUtils.readBitmap(activity.getApplicationContext(), R.drawable.mv_focus));
        }
    }

    /**
     * Same as Mp3TabClickListener, for the mp3 topic tab.
     */
    public static class Mp3TopicTabClickListener implements View.OnClickListener {
        public MyCollectActivity activity;

        @Override
        public void onClick(View v) {
            MyCollectActivity.showMp3TopicFragmentOf(activity);
            activity.resetTabIcons();
            MyCollectActivity.getMp3TopicIcon(activity).setImageBitmap(FileUtils.readBitmap(activity.getApplicationContext(), R.drawable.mp3topic_focus));
        }
    }

    /**
     * Same as Mp3TabClickListener, for the record tab, whose bitmap is read with the activity
     * itself as context.
     */
    public static class RecordTabClickListener implements View.OnClickListener {
        public MyCollectActivity activity;

        @Override
        public void onClick(View v) {
            MyCollectActivity.showVinylFragmentOf(activity);
            activity.resetTabIcons();
            MyCollectActivity.getRecordIcon(activity).setImageBitmap(FileUtils.readBitmap(activity, R.drawable.record_focus_collact));
        }
    }
}
