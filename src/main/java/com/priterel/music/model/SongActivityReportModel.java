/*
 * Gathers eleven string values for a song activity log entry: song id and name, device, platform,
 * brand, MAC, log type, IP, version, device info and user.
 */
package com.priterel.music.model;

public class SongActivityReportModel {
	public String sid;
	public String songname;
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
	 * Parameters follow the field order and are stored unchanged; logtype is the seventh argument
	 * here, not the second as in PathReportModel.
	 */
	public SongActivityReportModel(String sid, String songname, String deviceid, String platid, String brandid,
			String mac, String logtype, String device_ip, String version, String device_info, String userid) {
		super();
		this.sid = sid;
		this.songname = songname;
		this.deviceid = deviceid;
		this.platid = platid;
		this.brandid = brandid;
		this.mac = mac;
		this.logtype = logtype;
		this.device_ip = device_ip;
		this.version = version;
		this.device_info = device_info;
		this.userid = userid;
	}
}
