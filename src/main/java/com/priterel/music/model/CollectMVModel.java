/*
 * Holds one page of collected MV entries: status fields, a total page count, and a data object
 * whose list entries carry id, name, url, picture and pub strings.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class CollectMVModel {
	public int code;
	public String msg;
	public int cost;
	public int totalpage;
	public CollectMVData data;

	public class CollectMVData{
		public ArrayList<CollectMV> mvlist;
	}

	public class CollectMV{
		public String v_id;
		public String v_name;
		public String v_url;
		public String v_pic;
		public String v_pub;
	}
}
