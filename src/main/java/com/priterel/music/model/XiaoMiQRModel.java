/*
 * Response with a status, a message and a data block holding one short key string.
 */
package com.priterel.music.model;

public class XiaoMiQRModel {

    public int status;
    public String msg;
    public XiaoMiQR data;

    public class XiaoMiQR {
        public String shortKey;
    }
}
