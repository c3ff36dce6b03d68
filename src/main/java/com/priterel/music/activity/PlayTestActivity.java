/*
 * Empty activity that only runs the base onCreate, with no layout or content set.
 */
package com.priterel.music.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PlayTestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
