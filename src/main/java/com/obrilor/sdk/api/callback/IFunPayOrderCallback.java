package com.obrilor.sdk.api.callback;

/**
 * Told when a pay order can't be made (bad order, no account, server refusal).
 */
public interface IFunPayOrderCallback {
    void onPayOrderFailed(int errCode, String errMsg);
}
