package com.obrilor.sdk.api.callback;

import com.obrilor.sdk.api.GameAccount;

/**
 * Result of a login: the account logged in, a failure, or the login screen left with BACK.
 */
public interface IFunLoginCallback {
    void onLoginSuccess(GameAccount account);

    void onLoginFailed(int errCode, String errMsg);

    void onLoginCancelled(int code);
}
