/*
 * Carries status fields, plus a data object with a start time, a timestamp and an integer pay
 * mode.
 */
package com.priterel.music.model;

public class CheckVipModel {
	public int code;
	public String msg;
	public int cost;
	public int expire;
	public CheckData data;

	public class CheckData{
		public String starttime;
		public int paymode;//1次包月，0包月
		public String timestamp;
	}
}
