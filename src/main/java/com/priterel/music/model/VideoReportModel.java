/*
 * Holds one video playback report as public string fields. Two constructors fill it; they differ
 * only in whether a topic id is passed.
 */
package com.priterel.music.model;

public class VideoReportModel {
    public String videoid;
    public String duration;//播放时长
    public String totaltime;// 视频总长度
    public String topicname;//专辑名称
    public String position;//当前位置
    public String deviceid;
    public String platid;
    public String brandid;
    public String mac;
    public String logtype;//视频播放日志类型
    public String videoname;
    public String device_ip;
    public String version;
    public String device_info;
    public String userid;
    public String topicid;//专辑id

    /**
     * This overload has no topic id parameter, so topicid stays null.
     */
    public VideoReportModel(String videoid, String duration, String totaltime, String topicname, String position, String deviceid, String platid, String brandid,
                            String mac, String logtype,String videoname,String device_ip,String version,String device_info,String userid) {
        this.videoid = videoid;
        this.duration = duration;
        this.totaltime = totaltime;
        this.topicname = topicname;
        this.position = position;
        this.deviceid = deviceid;
        this.platid = platid;
        this.brandid = brandid;
        this.mac = mac;
        this.logtype = logtype;
        this.videoname = videoname;
        this.device_ip = device_ip;
        this.version = version;
        this.device_info = device_info;
        this.userid = userid;
    }

    /**
     * Matches the first constructor except that topicid is passed fourth, between totaltime and
     * topicname. A 16-argument call selects this overload and a 15-argument call selects the
     * other.
     */
    public VideoReportModel(String videoid, String duration, String totaltime,  String topicid,String topicname, String position, String deviceid,
                            String platid, String brandid,String mac, String logtype,String videoname,String device_ip,String version,String device_info,String userid) {
        this.videoid = videoid;
        this.duration = duration;
        this.totaltime = totaltime;
        this.topicid = topicid;
        this.topicname = topicname;
        this.position = position;
        this.deviceid = deviceid;
        this.platid = platid;
        this.brandid = brandid;
        this.mac = mac;
        this.logtype = logtype;
        this.videoname = videoname;
        this.device_ip = device_ip;
        this.version = version;
        this.device_info = device_info;
        this.userid = userid;
    }


}
