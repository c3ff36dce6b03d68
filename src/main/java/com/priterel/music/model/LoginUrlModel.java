/*
 * Carries status fields and a data object of four strings: privilege, unicode, qqurl and wxurl.
 */
package com.priterel.music.model;

public class LoginUrlModel {
	public int code;
	public String msg;
	public int cost;

	public LoginInfo data;

	public class LoginInfo{
		public String privilege;
		public String unicode;
		public String qqurl;
		public String wxurl;
	}
}
