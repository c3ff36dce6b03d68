/*
 * Gathers eleven string values for one path log entry: device, log type, position, platform, user,
 * target, version, brand, device info, MAC and IP.
 */
package com.priterel.music.model;

public class PathReportModel {

	public String deviceid;//String 设备ID
	public String logtype;//String 日志类型1.启动主页面 2.安装 3.首页音乐推荐 4.浏览量 5.音乐搜索 6.音乐播放
	public String position;//String 位置描述（如：主界面）
	public String platid;//String 平台ID
	public String userid;//String,用户ID
	public String target;
	public String version;
	public String brandid;
	public String device_info;
	public String mac;
	public String device_ip;
	
	/**
	 * Parameters follow the field order exactly and are stored unchanged. Because all eleven are
	 * strings, swapped arguments still compile, so match the positions carefully.
	 */
	public PathReportModel(String deviceid, String logtype, String position,String platid, String userid,String target,
			String version, String brandid, String device_info, String mac,String device_ip) {
		super();
		this.deviceid = deviceid;
		this.logtype = logtype;
		this.position = position;
		this.platid = platid;
		this.userid = userid;
		this.target = target;
		this.version = version;
		this.brandid = brandid;
		this.device_info = device_info;
		this.mac = mac;
		this.device_ip = device_ip;
	}
}
