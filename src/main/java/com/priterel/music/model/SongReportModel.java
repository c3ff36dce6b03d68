/*
 * Holds one song playback report as public string fields, all filled by the single constructor;
 * any field can still be changed afterwards.
 */
package com.priterel.music.model;

public class SongReportModel {
    public String songid;
    public String duration;
    public String totaltime;
    public String songname;
    public String deviceid;
    public String platid;
    public String mac;
    public String logtype;
    public String device_ip;
    public String version;
    public String brandid;
    public String device_info;
    public String userid;

    /**
     * Parameter order differs from field order: brandid comes right after platid, and device_info
     * and userid come last. Every argument is a String, so a swapped argument still compiles and
     * only shows up as a misplaced value.
     */
    public SongReportModel(String songid, String duration, String totaltime, String songname, String deviceId, String platid, String brandid,
                           String mac, String logtype, String device_ip, String version,String device_info,String userid) {
        this.songid = songid;
        this.duration = duration;
        this.totaltime = totaltime;
        this.songname = songname;
        this.deviceid = deviceId;
        this.platid = platid;
        this.mac = mac;
        this.logtype = logtype;
        this.device_ip = device_ip;
        this.version = version;
        this.brandid=brandid;
        this.device_info=device_info;
        this.userid=userid;
    }
}
