/*
 * Shows the About screen with three focusable rows: device info, user agreement and privacy
 * policy. On creation it fills the agreement and privacy texts, either from a cached copy of the
 * about response when a nonzero expiry was stored, or from a network request. A successful request
 * also stores the expiry and caches the body. Clicking a row opens DeviceInfoActivity or passes
 * the loaded text to AgreementActivity; the two text rows do nothing until their text has arrived.
 * The activity registers with BaseActivity on create and removes itself on destroy.
 */
package com.priterel.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.music.R;
import com.priterel.music.model.AboutusModel;
import com.priterel.music.utils.DeviceUtils;
import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.UrlCache;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener,View.OnFocusChangeListener{

    public RelativeLayout deviceInfoItem;
    public RelativeLayout agreementItem,privacyItem;//user协议和隐私政策
    /**
     * These are filled from data.useragt and data.privacyagt of the about response, either in
     * onCreate from the cache or in the request callback; they stay null while nothing has loaded.
     */
    public String userAgreement,privacyPolicy;
    public Gson gson;

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("AboutActivity"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutActivity");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_about);
        BaseActivity.getInstance().addActivity(this);
        gson = new GsonBuilder().disableHtmlEscaping().create();

        deviceInfoItem = (RelativeLayout) findViewById(R.id.about_1);
        agreementItem = (RelativeLayout) findViewById(R.id.about_2);
        privacyItem = (RelativeLayout) findViewById(R.id.about_3);

        deviceInfoItem.setOnFocusChangeListener(this);
        deviceInfoItem.setOnClickListener(this);
        agreementItem.setOnFocusChangeListener(this);
        agreementItem.setOnClickListener(this);
        privacyItem.setOnFocusChangeListener(this);
        privacyItem.setOnClickListener(this);

        // A stored expiry of 0, which is also the default when nothing has been stored, skips the
        // cache and goes straight to the network.
        int expire = (int) SharedPreferencesUtil.getParam("aboutexpire", 0);
        if (expire!=0){
            // A null or empty cache result falls back to the network.
            String aboutcontent = UrlCache.getCache(this, "http://api.music.example/set/about", expire);
            if (aboutcontent != null && !aboutcontent.isEmpty()){
                if (!aboutcontent.isEmpty()){
                    // The cached string is the same raw body that loadAboutData stores, so it
                    // parses into the same model.
                    AboutusModel aboutusModel = gson.fromJson(aboutcontent, AboutusModel.class);
                    userAgreement = aboutusModel.data.useragt;
                    privacyPolicy = aboutusModel.data.privacyagt;
                }
            } else {
                loadAboutData();
            }
        } else {
            loadAboutData();
        }

    }

    /**
     * Returns without sending a request when the access type reports ACCESS_TYPE_ERROR, which
     * leaves both texts null and the agreement rows inactive.
     */
    public void loadAboutData(){
        if (DeviceUtils.getAccessType(getApplicationContext()).equals("ACCESS_TYPE_ERROR")) {
            return;
        }
        try {
            RequestParams params = new RequestParams(getApplicationContext());
            // The texts are set only inside onResult, so a click on an agreement row before that
            // finds them null and is ignored.
            OKUtils.getInstance().sendRequest("http://api.music.example/set/about",params, new OKUtils.Func1() {
                @Override
                public void onResult(HttpResult result) {
                    String msg = "::::"+result.getData().toString();
                    // Only a 200 code updates the texts, the stored expiry and the cache; any
                    // other code leaves the earlier values as they were.
                    if (result.getCode() == 200){
                        AboutusModel aboutusModel = gson.fromJson(result.getData().toString(), AboutusModel.class);
                        userAgreement = aboutusModel.data.useragt;
                        privacyPolicy = aboutusModel.data.privacyagt;
                        // The expiry saved here makes the next onCreate try the cache, and it is
                        // passed on to UrlCache.getCache as the lifetime of the cached body.
                        SharedPreferencesUtil.setParam("aboutexpire", aboutusModel.expire);
                        UrlCache.putCache(getApplicationContext(), result.getData().toString(), "http://api.music.example/set/about");
                    }

                }
            });
        }catch (Exception e){
            // Exceptions thrown while building or sending the request are printed and not
            // rethrown, so the screen stays open with no texts.
            e.printStackTrace();
        }
    }

    /**
     * Swaps between the focused and normal background drawables; onFocusChange calls it with
     * whichever row changed focus.
     */
    public void updateFocusBackground(View view, boolean focus) {
        if (focus == true) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_setting_focus_bkg));
        } else {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_setting_bkg));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_1:
                Intent intent = new Intent(this,DeviceInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.about_2:
                // Rows 2 and 3 are ignored while their text is null or empty, that is, before a
                // cache hit or a successful request.
                if (userAgreement != null && !userAgreement.isEmpty()){
                    Intent serviceIntent = new Intent(this,AgreementActivity.class);
                    // AgreementActivity reads the body from the extra "agree" and the heading from
                    // "agreetitle", so the keys must match on both sides.
                    serviceIntent.putExtra("agree",userAgreement);
                    serviceIntent.putExtra("agreetitle","云视听音乐用户协议");

                    startActivity(serviceIntent);
                }
                break;

            case R.id.about_3:
                if (privacyPolicy != null && !privacyPolicy.isEmpty()){
                    Intent privacyintent = new Intent(this,AgreementActivity.class);
                    privacyintent.putExtra("agree",privacyPolicy);
                    privacyintent.putExtra("agreetitle","云视听音乐隐私政策");
                    startActivity(privacyintent);
                }
                break;
        }


    }


    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()){
            case R.id.about_1:
                updateFocusBackground(deviceInfoItem,b);
                break;
            case R.id.about_2:
                updateFocusBackground(agreementItem,b);
                break;
            case R.id.about_3:
                updateFocusBackground(privacyItem,b);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseActivity.getInstance().removeActivity(AboutActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Home exits the whole app through releaseAndExit instead of closing only this screen;
        // returning true stops the default key handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) { // 监听按键
            MyApplication.getInstance().releaseAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
