package com.priterel.music.model;

import java.util.ArrayList;

/**
 * Holds one page of vinyl album entries: status fields, a total page count and a data object that
 * wraps the list.
 */
public class CollectRecordListModel {

	/**
	 * v_a_id  id
	 * v_a_pic 图片
	 * v_a_name 唱片名称
	 * v_a_pub 是否上新
	 */
	public int code;
	public String msg;
	public int cost;
	public int totalpage;

	public class CollectRecordsData{
		public ArrayList<CollectRecords> vinylalbumlist;
	}

	/**
	 * All four fields are strings, v_a_pub included, so any yes/no value arrives as text and must
	 * be compared as text.
	 */
	public class CollectRecords{
		public String v_a_id;
		public String v_a_name;
		public String v_a_pic;
		public String v_a_pub;
	}

	public CollectRecordsData data;

}
