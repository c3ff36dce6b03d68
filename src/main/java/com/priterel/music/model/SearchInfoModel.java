/*
 * Holds one page of search results, each with id, name, url and picture strings, plus status
 * fields, a page count and an expiry.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class SearchInfoModel {
	public int code;
	public String msg;
	public int cost;
	public int totalpage;

	public SearchData data;

	public class SearchResult {
		public String v_id;
		public String v_name;
		public String v_url;
		public String v_pic;
	}

	public class SearchData {
		public ArrayList<SearchResult> datalist;
	}

	public int expire;
}
