/*
 * Holds, for the whole process, the callbacks of the current login and payment and the order being
 * paid, set by FunSdkHelper and read back through getters. Each login call replaces the login
 * callback, and setPayCallbacks replaces all three pay values together. clear resets those four
 * references and leaves the int and message fields unchanged.
 */
package com.obrilor.sdk.internal;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunLoginCallback;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.api.callback.IFunPayResultCallback;

public enum LoginPaySession {
    INSTANCE;

    public IFunLoginCallback loginCallback;
    public PayOrderData payOrderData;
    public IFunPayOrderCallback payOrderCallback;
    public IFunPayResultCallback payResultCallback;
    /**
     * These fields have getters but no setter here; being public, they can be assigned directly.
     */
    public int state;
    public int step;
    public int retryCount;
    public int type;
    public int flags;
    public String message;

    private LoginPaySession() {}

    public IFunLoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * payWithResult calls this only after the pay screen has been started.
     */
    public void setPayCallbacks(PayOrderData payOrderData, IFunPayOrderCallback payOrderCallback, IFunPayResultCallback payResultCallback) {
        this.payOrderData = payOrderData;
        this.payOrderCallback = payOrderCallback;
        this.payResultCallback = payResultCallback;
    }

    public void setLoginCallback(IFunLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public PayOrderData getPayOrderData() {
        return this.payOrderData;
    }

    public IFunPayOrderCallback getPayOrderCallback() {
        return this.payOrderCallback;
    }

    public IFunPayResultCallback getPayResultCallback() {
        return this.payResultCallback;
    }

    public int getState() {
        return this.state;
    }

    public int getStep() {
        return this.step;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getType() {
        return this.type;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getMessage() {
        return this.message;
    }

    public void clear() {
        this.loginCallback = null;
        this.payOrderData = null;
        this.payOrderCallback = null;
        this.payResultCallback = null;
    }
}
