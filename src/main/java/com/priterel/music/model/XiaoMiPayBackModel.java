/*
 * Payment callback response with a status, its message and a data block carrying an integer
 * result.
 */
package com.priterel.music.model;

public class XiaoMiPayBackModel {

    public int status;
    public String status_msg;
    public XiaoMiPayBack data;

    public class XiaoMiPayBack {
        public int result;
    }
}
