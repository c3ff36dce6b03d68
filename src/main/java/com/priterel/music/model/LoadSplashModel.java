/*
 * Carries status fields and one data object with an integer resource id, a picture string and an
 * md5 string.
 */
package com.priterel.music.model;

public class LoadSplashModel {
	public int code;
	public String msg;
	public int cost;
	public SpalshP data;

	public class SpalshP{
		public int res_id;
		public String pic;
		public String md5;
	}
}
