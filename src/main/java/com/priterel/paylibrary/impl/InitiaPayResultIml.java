package com.priterel.paylibrary.impl;

/**
 * What the QR pay dialog reports: 200 paid, 300 cancelled.
 */
public class InitiaPayResultIml {

    public int code;
    public String msg;
    public String data;

    public InitiaPayResultIml(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
