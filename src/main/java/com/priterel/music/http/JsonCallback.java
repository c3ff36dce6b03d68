package com.priterel.music.http;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class JsonCallback<T> extends Callback<T> {

    private Gson gson;
    private Class<T> beanClass;

    @Override
    public T parseNetworkResponse(Response response, int id) {
        // A failure while reading the body or parsing it is only printed and gives a null result,
        // so callers must handle null.
        try {
            String responseStr = response.body().string();

            T t = gson.fromJson(responseStr, beanClass);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
