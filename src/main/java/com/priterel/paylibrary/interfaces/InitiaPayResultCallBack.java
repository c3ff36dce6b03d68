/*
 * Two payment outcomes, each delivered with an InitiaPayResultIml carrying code, msg and data.
 */
package com.priterel.paylibrary.interfaces;

import com.priterel.paylibrary.impl.InitiaPayResultIml;

public interface InitiaPayResultCallBack {
    void onSuccess(InitiaPayResultIml result);

    void onCancle(InitiaPayResultIml result);
}
