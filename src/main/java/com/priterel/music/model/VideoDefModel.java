/*
 * Response shape with a status code, message, expiry, cost and a data block holding one video URL.
 */
package com.priterel.music.model;

public class VideoDefModel {
    public int code;
    public String msg;
    public int expire;
    public int cost;

    public DefData data;

    public class DefData {
        public String v_url;
    }

}
