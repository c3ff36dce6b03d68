package com.obrilor.sdk.api.callback;

/**
 * Result of FunSdkHelper.init: the session key was fetched, or the failure's code and message.
 */
public interface IFunInitCallback {
    void onInitSuccess(String status);

    void onInitFailed(int errCode, String errMsg);
}
