/*
 * Shows seven text views; clicking any of the first six looks up a directory path through
 * KwDirs.getDir and shows it in a short toast. Each of the seven also switches its background
 * colour as focus enters or leaves it. onCreate must run first: it inflates activity_main, stores
 * each view in a public field, and registers this activity as both click and focus listener on all
 * seven. Both callbacks dispatch on the view id, and each id maps to one field.
 */
package com.priterel.music.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priterel.music.R;

import cn.zenrevik.common.utils.KwDirs;

/**
 * Acts as its own click and focus listener, so one instance handles events from all seven views
 * and tells them apart by id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Set in onCreate and null before it; onFocusChange paints these fields rather than the view
     * it is passed.
     */
    public TextView libsView, homeView, playCacheView, p2pCacheView,
            tempView, downloadView, extraView;

    public MainActivity() {
        Boolean.valueOf(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The framework's setup runs before the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These lookups only succeed after setContentView has inflated activity_main; done earlier
        // they return null and the listener calls below would throw.
        libsView = (TextView) findViewById(R.id.tv_1);
        homeView = (TextView) findViewById(R.id.tv_2);
        playCacheView = (TextView) findViewById(R.id.tv_3);
        p2pCacheView = (TextView) findViewById(R.id.tv_4);
        tempView = (TextView) findViewById(R.id.tv_5);
        downloadView = (TextView) findViewById(R.id.tv_6);
        extraView = (TextView) findViewById(R.id.tv_7);

        // Passing the activity itself routes every click on these views to onClick below.
        libsView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        playCacheView.setOnClickListener(this);
        p2pCacheView.setOnClickListener(this);
        tempView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        extraView.setOnClickListener(this);
        // Until a view first gains or loses focus it keeps the background set by the layout.
        libsView.setOnFocusChangeListener(this);
        homeView.setOnFocusChangeListener(this);
        playCacheView.setOnFocusChangeListener(this);
        p2pCacheView.setOnFocusChangeListener(this);
        tempView.setOnFocusChangeListener(this);
        downloadView.setOnFocusChangeListener(this);
        extraView.setOnFocusChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        // For example, a click on tv_3 calls getDir(KwDirs.PLAYCACHE) and toasts "KwDir.PLAYCACHE
        // =" followed by the returned path.
        switch (v.getId()) {
            case R.id.tv_1:
                // The argument to KwDirs.getDir selects the directory. Keep each number paired with
                // the label in its toast text.
                String libsPath = KwDirs.getDir(KwDirs.LIBS);
                // String concatenation turns a null path into the text "null", so a toast still
                // appears when no directory is returned.
                Toast.makeText(getApplicationContext(), "KwDir.LIBS =" + libsPath, Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_2:
                String homePath = KwDirs.getDir(KwDirs.HOME);
                Toast.makeText(getApplicationContext(), "KwDir.HOME =" + homePath, Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_3:
                String playCachePath = KwDirs.getDir(KwDirs.PLAYCACHE);
                Toast.makeText(getApplicationContext(), "KwDir.PLAYCACHE =" + playCachePath, Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_4:
                String p2pcachePath = KwDirs.getDir(KwDirs.P2PCACHE);
                Toast.makeText(getApplicationContext() , "KwDir.P2PCACHE =" + p2pcachePath, Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_5:
                String tempPath = KwDirs.getDir(KwDirs.TEMP);
                Toast.makeText(getApplicationContext(), "KwDir.TEMP =" + tempPath, Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_6:
                String downloadPath = KwDirs.getDir(KwDirs.DOWNLOAD);
                Toast.makeText(getApplicationContext(), "KwDir.DOWNLOAD =" + downloadPath, Toast.LENGTH_SHORT).show();
                break;
            // Any id without a case above is ignored.
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each case paints its own field colorAccent while focused and searchresult otherwise, so
        // moving focus from tv_1 to tv_2 resets tv_1 to searchresult and paints tv_2 colorAccent.
        switch (v.getId()) {
            case R.id.tv_1:
                if (hasFocus) {
                    // The colour is resolved from resources on every focus change, so a theme or
                    // resource change applies the next time focus moves.
                    libsView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    libsView.setBackgroundColor(getResources().getColor(R.color.searchresult));
                }
                break;
            case R.id.tv_2:
                if (hasFocus) {
                    homeView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    homeView.setBackgroundColor(getResources().getColor(R.color.searchresult));
                }
                break;
            case R.id.tv_3:
                if (hasFocus) {
                    playCacheView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    playCacheView.setBackgroundColor(getResources().getColor(R.color.searchresult));
                }
                break;
            case R.id.tv_4:
                if (hasFocus) {
                    p2pCacheView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    p2pCacheView.setBackgroundColor(getResources().getColor(R.color.searchresult));
                }
                break;
            case R.id.tv_5:
                if (hasFocus) {
                    tempView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    tempView.setBackgroundColor(getResources().getColor(R.color.searchresult));
                }
                break;
            case R.id.tv_6:
                if (hasFocus) {
                    downloadView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    downloadView.setBackgroundColor(getResources().getColor(R.color.searchresult));
                }
                break;
            // tv_7 is handled here just like the others.
            case R.id.tv_7:
                if (hasFocus) {
                    extraView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    extraView.setBackgroundColor(getResources().getColor(R.color.searchresult));
                }
                break;
            // Views with other ids keep their background unchanged.
            default:
                break;
        }
    }
}
