/*
 * Holds an MV topic list under a title image; entries are static, so they can be built without an
 * outer instance.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class HomeMVTopicModel {
	public int code;
	public String msg;
	public int cost;
	public int expire;
	public MVsData data;

	public class MVsData{
		public String t_img;
		public ArrayList<MVdata> datalist;
	}
	public static class MVdata{
		public String v_id;
		public String v_name;
		public String v_url;
		public String v_pos;
		public String v_duration;
		public String v_pic;
		public String v_author;
		/**
		 * The only numeric entry field; the others, v_duration included, are strings.
		 */
		public int v_type;
	}
}
