/*
 * Gathers twelve string values for a song list log entry: typeid, sid and list name, then the
 * device, platform, brand, MAC, log type, IP, version, device info and user values.
 */
package com.priterel.music.model;

public class SongListReportModel {

	public String typeid;
	public String sid;
	public String listname;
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
	 * Parameters follow the field order and are stored unchanged. With twelve strings in a row, a
	 * misplaced argument still compiles, so check positions against the field list.
	 */
	public SongListReportModel(String typeid, String sid, String listname, String deviceid, String platid,
			String brandid, String mac, String logtype, String device_ip, String version, String device_info,
			String userid) {
		super();
		this.typeid = typeid;
		this.sid = sid;
		this.listname = listname;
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
