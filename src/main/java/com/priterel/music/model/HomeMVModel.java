/*
 * Holds a home MV list with a title image and a template name; each entry carries id, name, url,
 * position, duration, picture and author as strings. Both nested classes are inner and need an
 * outer instance to construct.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class HomeMVModel {
	public int code;
	public String msg;
	public int cost;
	public int expire;
	public MVsData data;
	
	public class MVsData{
		public String t_img;
		public String t_template;
		public ArrayList<MVdata> datalist;
	}
	public class MVdata{
		public String v_id;
		public String v_name;
		public String v_url;
		public String v_pos;
		public String v_duration;
		public String v_pic;
		public String v_author;
	}
}
