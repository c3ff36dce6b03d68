/*
 * Response callback that uses Gson to turn an HTTP response body into an object of its type
 * argument. The constructor finds that class from the subclass's generic superclass, and
 * parseNetworkResponse reads the body as a string and deserializes it into that class.
 */
package com.priterel.music.http;

import com.google.gson.Gson;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class JsonCallback<T> extends Callback<T> {

    private Gson gson = new Gson();
    private Class<T> beanClass;

    @SuppressWarnings("unchecked")
    public JsonCallback() {
        // The class is resolved only when a subclass fixes T. For example, new
        // JsonCallback<Foo>(){} gives Foo.class, a type like List<Foo> falls back to the raw List,
        // and otherwise beanClass stays null.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            }
            if (type instanceof Class) {
                beanClass = (Class<T>) type;
            }
        }
    }

    @Override
    public T parseNetworkResponse(Response response, int id) {
        try {
            String responseStr = response.body().string();

            // Any read or parse exception is printed, and null is returned instead of a result.
            return gson.fromJson(responseStr, beanClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
