package com.obrilor.sdk.api.callback;

/**
 * Kept with a pay order by FunSdkHelper.payWithResult; the pay result itself goes out as the
 * com.obrilor.sdk.ACTION_PAY_COMPLETED broadcast.
 */
public interface IFunPayResultCallback {
}
