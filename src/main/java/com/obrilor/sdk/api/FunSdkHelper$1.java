package com.obrilor.sdk.api;

import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.obrilor.sdk.internal.Callback2;
import com.obrilor.sdk.internal.response.AuthResult;
import com.obrilor.sdk.internal.task.TaskManager;

public class FunSdkHelper$1 implements Callback2<AuthResult> {
    public IFunInitCallback initCallback;

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (this.initCallback != null) {
            this.initCallback.onInitFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(AuthResult data) {
        TaskManager.getInstance().setKey(data.getKey());
        if (this.initCallback != null) {
            this.initCallback.onInitSuccess(null);
        }
    }
}
