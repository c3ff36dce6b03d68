package com.obrilor.sdk.api;

import android.view.View;

public class FunSdkHelper$2 implements View.OnClickListener {
    public FunSdkHelper helper = null;

    @Override
    public void onClick(View v) {
        helper.startLoginActivity(null);
    }
}
