package com.priterel.music.model;

public class DeviceInfoModel {
	public String model;// 型号 产品型号
	public String carrier;// 运营商 信号
	public String buildboard;// 设备主板 主板型号
	public String apilevel;// sdk版本 安卓版本
	public String osmodel;// 开机存储类型 1为EMMC，2为SAN
	public String manufacturer;// 硬件厂商 品牌
	/**
	 * The codes noted above are stored as text, so "2", not 2.
	 */
	public String devicetype;// 设备类型 1:手机，2:STB，3PAD
	public String imei;
	public String totalmem;
	public String diskspace;// 硬盘容量
	public String devname;// 设备名称
	public String cpuname;// CPU名称 ARM
	public String cpuabi;// CPU架构 instruction
	public String sn;// 设备SN 唯一码
	public String ua;// user agent 操作系统

	/**
	 * Parameter order differs from field order: apilevel is first, model seventh, carrier
	 * fourteenth, ua last. All are Strings, so swapped arguments compile silently.
	 */
	public DeviceInfoModel(String apilevel, String osmodel, String devname, String sn, String imei, String buildboard,
			String model, String manufacturer, String devicetype, String totalmem, String diskspace, String cpuname,
			String cpuabi, String carrier, String ua) {
		super();
		this.apilevel = apilevel;
		this.osmodel = osmodel;
		this.devname = devname;
		this.sn = sn;
		this.imei = imei;
		this.buildboard = buildboard;
		this.model = model;
		this.manufacturer = manufacturer;
		this.devicetype = devicetype;
		this.totalmem = totalmem;
		this.diskspace = diskspace;
		this.cpuname = cpuname;
		this.cpuabi = cpuabi;
		this.carrier = carrier;
		this.ua = ua;
	}
}
