package com.obrilor.sdk.internal;

/**
 * Result of an SDK task: the parsed reply, or an error code (the reply's retCode, or a local one:
 * -1005 invalid request, -1002 empty reply, -1000 reply not JSON, -1008 no saved account) and
 * message.
 */
public interface Callback2<T> {
    void onSuccess(T data);

    void onError(int code, String msg);
}
