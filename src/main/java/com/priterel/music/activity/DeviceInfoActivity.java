/*
 * Full-screen page that fills seven text views: one with this app's version label, and six with
 * device details read through DeviceUtils (model, serial number, firmware version, system version,
 * MAC address and chip info). Home, or any departure the user starts, ends the app through
 * releaseAndExit.
 */
package com.priterel.music.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.priterel.music.R;
import com.priterel.music.utils.DeviceUtils;

/**
 * 设备信息
 */
public class DeviceInfoActivity extends AppCompatActivity {

    public TextView versionView,infoView2,infoView3,infoView4,infoView5,infoView6,infoView7;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_device_info);

        versionView = (TextView) findViewById(R.id.tv_deviceinfo1);
        infoView2 = (TextView) findViewById(R.id.tv_deviceinfo2);
        infoView3 = (TextView) findViewById(R.id.tv_deviceinfo3);
        infoView4 = (TextView) findViewById(R.id.tv_deviceinfo4);
        infoView5 = (TextView) findViewById(R.id.tv_deviceinfo5);
        infoView6 = (TextView) findViewById(R.id.tv_deviceinfo6);
        infoView7 = (TextView) findViewById(R.id.tv_deviceinfo7);


        String packageName = getPackageName();
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks for basic package info only. If the lookup throws, the version row
            // keeps its layout text, and the rows below are still filled because they sit outside
            // the try.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;

            // The label joins "v" with the versionName, DeviceUtils.getVersionSuffix() and a fixed
            // tag, separated by underscores. For example, versionName 2.1 and suffix X give
            // "v2.1_X_" followed by the tag.
            versionView.setText("v"+versionName+"_"+DeviceUtils.getVersionSuffix()+"_Dangbei");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        infoView2.setText(DeviceUtils.getDeviceModel(this));
        infoView3.setText(DeviceUtils.getSerialNumber(this));
        infoView4.setText(DeviceUtils.getFirmwareVersion());
        infoView5.setText(DeviceUtils.getSystemVersion(this));
        infoView6.setText(DeviceUtils.getMacAddress(this));
        infoView7.setText(DeviceUtils.getChipInfo());

    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Home exits the app instead of returning to the previous page; returning true stops the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) { // 监听按键
            MyApplication.getInstance().releaseAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Home is not delivered to onKeyDown; the system reports it here instead.
        MyApplication.getInstance().releaseAndExit();
    }


}
