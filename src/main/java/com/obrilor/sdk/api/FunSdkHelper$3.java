package com.obrilor.sdk.api;

import android.view.View;

import com.obrilor.sdk.api.callback.IFunLoginCallback;

public class FunSdkHelper$3 implements View.OnClickListener {
    public IFunLoginCallback callback = null;
    public FunSdkHelper helper = null;

    @Override
    public void onClick(View v) {
        helper.loginAuto(callback);
    }
}
