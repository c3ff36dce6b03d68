/*
 * Full-screen page that shows a heading and body text passed in through the intent extras
 * "agreetitle" and "agree", as AboutActivity sends them. Pressing Home, or any other departure the
 * user starts, calls releaseAndExit on the application.
 */
package com.priterel.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.priterel.music.R;

public class AgreementActivity extends AppCompatActivity {
    public TextView contentView,titleView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_service_agreement);
        contentView = (TextView) findViewById(R.id.tv_serviceagreement);
        titleView = (TextView) findViewById(R.id.agree_title);
        Intent intent = getIntent();
        // A missing extra gives null, which setText shows as an empty text.
        String userAgreement = intent.getStringExtra("agree");
        String title = intent.getStringExtra("agreetitle");
        titleView.setText(title);
        contentView.setText(userAgreement);
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Returning true after releaseAndExit stops the default Home handling for this key.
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
