/*
 * Holds one topic report as public string fields, all filled by the one constructor.
 */
package com.priterel.music.model;

public class TopicReportModel {
    public String topicid;
    public String topicname;
    public String deviceid;
    public String platid;
    public String brandid;
    public String mac;
    public String logtype;
    public String device_ip;
    public String version;
    public String device_info;
    public String userid;

    /**
     * Arguments are assigned by position. Because every parameter is a String, passing two in the
     * wrong order still compiles and only shows up as swapped values in the report.
     */
    public TopicReportModel(String topicid, String topicname, String deviceId, String platid, String brandid,
                           String mac, String logtype, String device_ip, String version,String device_info,String userid) {
        this.topicid = topicid;
        this.topicname = topicname;
        this.deviceid = deviceId;
        this.platid = platid;
        this.brandid=brandid;
        this.mac = mac;
        this.logtype = logtype;
        this.device_ip = device_ip;
        this.version = version;
        this.device_info=device_info;
        this.userid=userid;
    }
}
