/*
 * Holds one page of album search results: status fields, a total page count, an expiry and a list
 * of static detail entries.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class SearchAllAlbumModel {
	public int code;
	public String msg;
	public int cost;
	public int totalpage;

	public SearchAlbumData data;
	public static class SearchAlbumDetail {
		/**
		 * Takes aid before style, the reverse of the field order below. All five parameters are
		 * strings, so swapping two of them compiles silently.
		 */
		public SearchAlbumDetail(String aid, String style, String name,
				String albumpic, String albumnum) {
			this.aid = aid;
			this.style = style;
			this.name = name;
			this.albumpic = albumpic;
			this.albumnum = albumnum;
		}
		public String style;
		public String aid;
		public String name;
		public String albumpic;
		public String albumnum;
	}

	public class SearchAlbumData {
		public ArrayList<SearchAlbumDetail> datalist;
	}
	public int expire;
}
