/*
 * Holds one page of collected MP3 entries: status fields, a total page count, and a list of id,
 * picture, name and pub strings.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class CollectMp3Model {
	public int code;
	public String msg;
	public int cost;
	public int totalpage;
	public CollectMp3Data data;

	public class CollectMp3Data{
		public ArrayList<CollectMp3> mp3list;
	}

	public class CollectMp3{
		public String s_id;
		public String s_pic;
		public String s_name;
		public String s_pub;
	}
}
