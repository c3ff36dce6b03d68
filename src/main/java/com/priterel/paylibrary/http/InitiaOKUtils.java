package com.priterel.paylibrary.http;

import com.priterel.music.utils.HttpResult;
import com.priterel.music.utils.OKUtils;
import com.priterel.music.utils.RequestParams;
import com.priterel.paylibrary.interfaces.InitiaOKResponseCallBack;

/**
 * Pay-site requests: POSTs the params as JSON through the app's HTTP client (which holds the
 * server setting); the callback runs on the main thread.
 */
public class InitiaOKUtils {

    public static InitiaOKUtils instance;

    public static synchronized InitiaOKUtils getInstance() {
        if (instance == null) {
            instance = new InitiaOKUtils();
        }
        return instance;
    }

    public void sendInitiaData(String url, InitiaRequestParams params, final InitiaOKResponseCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.params = params.getRequestParams();
        OKUtils.getInstance().request(url, requestParams, new OKUtils.Func1() {
            @Override
            public void onResult(HttpResult result) {
                callBack.onResponse(new InitiaHttpResult(result.getCode(), result.getData(), result.getMessage()));
            }
        });
    }
}
