/*
 * Holds one page of artist search results: status fields, a page count, an expiry and a list of
 * id, artist and artisthead entries.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class SearchAllArtistModel {
	public int code;
	public String msg;
	public int cost;
	public int totalpage;

	public SearchArtistData data;
	public static class SearchArtistDetail {
		/**
		 * This is the only constructor, so SearchArtistDetail has no no-argument form; being
		 * static, the class can be built without an outer instance.
		 */
		public SearchArtistDetail(String id, String artist, String artisthead) {
			this.id = id;
			this.artist = artist;
			this.artisthead = artisthead;
		}
		public String id;
		public String artist;
		public String artisthead;
	}

	public class SearchArtistData {
		public ArrayList<SearchArtistDetail> datalist;
	}
	public int expire;
}
