/*
 * Holds home page blocks. Each block has a name, a template and a visible name, plus items that
 * carry login and VIP flags, an intent type and value, pictures, gravity, position and id, all as
 * strings.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class HomeAlbumModel {
	public int code;
	public int cost;
	public String msg;
	public int expire;
	public RecomData data;
	
	public class RecomData{
		public ArrayList<MRecome> datalist;
	}
	
	public class MRecome{
		public String block_name;
		public String template;
		public String visible_name;
		
		public ArrayList<RecomeItemData> item;
		
		/**
		 * Nested inside the inner class MRecome, so creating an item with new needs an MRecome,
		 * which in turn needs a HomeAlbumModel.
		 */
		public class RecomeItemData{
			public String v_islogin;
			public String v_isvip;
			public String v_intent_type;
			public String v_intent_value;
			public String v_name;
			public String v_pic_layer;
			public String v_pic_url;
			public String v_gravity;
			public String v_pos;
			public String v_id;
		}
	}
}
