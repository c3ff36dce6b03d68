/*
 * Receives the result of a pay-site request as an InitiaHttpResult.
 */
package com.priterel.paylibrary.interfaces;

import com.priterel.paylibrary.http.InitiaHttpResult;

public interface InitiaOKResponseCallBack {
    void onResponse(InitiaHttpResult result);
}
