/*
 * Holds one page of song search results, each with id, name and singer strings, plus status
 * fields, a page count and an expiry.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class SearchSongModel {
	public int code;
	public String msg;
	public int cost;
	public int totalpage;

	public SearchData data;

	public class SearchSongResult {
		public String s_id;
		public String s_name;
		public String s_singer;
	}

	public class SearchData {
		public ArrayList<SearchSongResult> datalist;
	}

	public int expire;
}
