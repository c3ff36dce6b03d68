/*
 * Stand-in for okhttputils' Callback (com.zhy.http.okhttp.callback, not served here): the
 * response parser that JsonCallback overrides. Called members only.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;
}
