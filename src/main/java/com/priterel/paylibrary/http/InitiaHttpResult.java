package com.priterel.paylibrary.http;

/**
 * Result of a pay-site request: the reply's code and msg, and the whole reply text as data.
 */
public class InitiaHttpResult {

    public int code;
    public Object data;
    public String msg;

    public InitiaHttpResult(int code, Object data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
