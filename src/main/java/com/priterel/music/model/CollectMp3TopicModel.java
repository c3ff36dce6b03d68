/*
 * Holds one page of collected MP3 topics: status fields, a total page count, and a data object
 * whose entries carry id, picture, name, pub and type strings.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class CollectMp3TopicModel {
	public int code;
	public String msg;
	public int cost;
	public int totalpage;

	public class CollectMp3TopicData{
		public ArrayList<CollectMp3Topic> mp3topiclist;
	}

	public class CollectMp3Topic{
		public String s_t_id;
		public String s_t_pic;
		public String s_t_name;
		public String s_t_pub;
		public String s_t_type;
	}

	public CollectMp3TopicData data;

}
