/*
 * Gson-shaped search response: status fields and a page count around data.datalist, which is a
 * list of SearchSongDetail entries. Each entry holds one result's style, ids, MV URL, names, file
 * size and sample rate. The constructor lets code build such entries directly without parsing.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class SearchAllMusicModel {
	public int code;
	public String msg;
	public int cost;
	public int totalpage;

	public SearchMusicData data;

	/**
	 * style 为 "mv"、"mp3" 或 "vinyl"
	 */
	public static class SearchSongDetail {
		public SearchSongDetail(String style, String mid, String mvurl, String name, String artist,
				String aid, String albumname, String filesize, String samplerate) {
			this.style = style;
			this.mid = mid;
			this.mvurl = mvurl;
			this.name = name;
			this.artist = artist;
			this.aid = aid;
			this.albumname = albumname;
			this.filesize = filesize;
			this.samplerate = samplerate;
		}
		public String style;
		public String mid;
		public String mvurl;
		public String name;
		public String artist;
		public String aid;
		public String albumname;
		public String filesize;
		public String samplerate;
	}

	public class SearchMusicData {
		public ArrayList<SearchSongDetail> datalist;
	}
	public int expire;
}
