/*
 * Holds home choiceness data: the ad, admax, duration and record strings, and two lists, onelist
 * and twolist, that share the ChoicenessBean item type.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class HomeChoicnessModel {
	public int code;
	public String msg;
	public int expire;
	public int cost;

	public ChoicesData data;
	public class ChoicesData{
		public String ad;
		public String admax;
		public String duration;
		public String record;
		public ArrayList<ChoicenessBean> onelist;
		public ArrayList<ChoicenessBean> twolist;
	}
	
	/**
	 * Every field is a String, v_width and v_pos included, so numeric use needs parsing by the
	 * caller.
	 */
	public class ChoicenessBean{
		public String v_intent_type;
		public String v_islogin;
		public String v_isvip;
		public String v_intent_value;
		public String v_name;
		public String v_pic_layer;
		public String v_pic_url;
		public String v_width;
		public String v_id;
		public String v_pos;
	}
	
}
