/*
 * Callback base with a no-op start hook and required error and success handlers.
 */
package com.priterel.music.http;

public abstract class HttpCallback<T> {

    public void onStart() {
    }

    public abstract void onError(Exception e);

    public abstract void onSuccess(T t);

}
