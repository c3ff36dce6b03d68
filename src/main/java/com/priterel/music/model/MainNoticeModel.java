/*
 * Holds one notice: id, show times, title, image, video id, intent type and value, login flag, and
 * a free_albums list of strings.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class MainNoticeModel {
	public int code;
	public String msg;
	public int cost;
	public int expire;
	public Noticedata data;

	public class Noticedata {
		public String noticeid;
		public String showtimes;
		public String title;
		public String imgurl;
		public String vid;
		public ArrayList<String> free_albums;
		public String intenttype;
		public String intentvalue;
		public String islogin;
	}
}
