/*
 * Fullscreen page that loads the URL passed as the "url" extra in a WebView with JavaScript turned
 * on. Pressing Home, or the user leaving the page, exits the whole app through releaseAndExit.
 */
package com.priterel.music.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priterel.music.R;

/**
 * 网页：显示入参 url 的页面
 */
public class WebActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.web_content);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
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

    @Override
    public void onDestroy() {
        // Frees the WebView before the activity itself is destroyed; the view must not be used
        // afterwards.
        webView.destroy();
        super.onDestroy();
    }
}
