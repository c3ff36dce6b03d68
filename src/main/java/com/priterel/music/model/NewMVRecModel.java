/*
 * Holds a list of recommended MV entries, each with an intent type and value, a title, a login
 * flag and a video id, all as strings.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class NewMVRecModel {
	public int code;
	public String msg;
	public int expire;
	public int cost;
	public MVRecData data;

	public class MVRecData{
		public ArrayList<MVRecObj> datalist;
	}

	public static class MVRecObj{
		public String intenttype;
		public String intentvalue;
		public String title;
		public String islogin;
		public String vid;

		/**
		 * This is the only constructor, so MVRecObj has no no-argument form; the five arguments
		 * are stored in the given order without checks.
		 */
		public MVRecObj(String intenttype,String intentvalue,String title,String islogin,String vid) {
			this.intenttype = intenttype;
			this.intentvalue = intentvalue;
			this.title = title;
			this.islogin = islogin;
			this.vid = vid;
		}
	}
}
