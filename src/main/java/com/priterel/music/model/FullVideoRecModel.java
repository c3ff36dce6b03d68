/*
 * Holds a list of videos under a title image, each with id, name, url, position, duration and
 * screenshot strings.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class FullVideoRecModel {
	public int code;
	public String msg;
	public int cost;
	public int expire;
	public MVsData data;
	
	public class MVsData{
		public String t_img;
		public ArrayList<MVdata> datalist;
	}
	/**
	 * Static, unlike MVsData, so entries can be built without an outer instance.
	 */
	public static class MVdata{
		public String v_id;
		public String v_name;
		public String v_url;
		public String v_pos;
		public String v_duration;
		public String v_screen_shot;
	}
}
