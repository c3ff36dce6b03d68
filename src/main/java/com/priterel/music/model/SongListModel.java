/*
 * Holds a song list made of a background picture, a name and song items, plus status fields, a
 * page count and an expiry.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class SongListModel {
	public String msg;
	public int code;
	public int cost;
	public int totalpage;
	public SongListData data;
	public int expire;

	/**
	 * Static, unlike SongListData, so items can be created without an outer instance.
	 */
	public static class SongListItem {
		/**
		 * 歌曲名字
		 */
		public String s_name;
		/**
		 * 专辑UU ID
		 */
		public String s_id;
		/**
		 * 歌曲歌手名字
		 */
		public String s_singer;
	}

	public class SongListData {
		/**
		 * 专辑图片
		 */
		public String s_topicbkg;
		/**
		 * 歌单专辑名字
		 */
		public String s_topicname;
		/**
		 * 歌单歌曲列表
		 */
		public ArrayList<SongListItem> datalist;
	}
}
