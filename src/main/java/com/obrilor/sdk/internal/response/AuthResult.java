package com.obrilor.sdk.internal.response;

import java.io.Serializable;

/**
 * A reply's code and message and its data: the session key for the key request.
 */
public class AuthResult implements Serializable {

    public int code;
    public String msg;
    public String key;

    public AuthResult(int code, String msg, String key) {
        super();
        this.code = code;
        this.msg = msg;
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
