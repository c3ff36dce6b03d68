/*
 * Holds one page of collected MV topics: status fields, a total page count, and a data object
 * whose list entries carry id, name, picture and pub strings.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class CollectMVTopicModel {
	public int code;
	public String msg;
	public int cost;
	public int totalpage;
	public CollectMVTopicData data;

	public class CollectMVTopicData {
		public ArrayList<CollectMVTopic> mvtopiclist;
	}

	public class CollectMVTopic {
		public String v_t_id;
		public String v_t_name;
		public String v_t_pic;
		public String v_t_pub;
	}
}
