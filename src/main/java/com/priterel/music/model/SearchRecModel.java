/*
 * Holds search recommendations in four lists: general results with image and intent, albums, music
 * tracks and artists. Each list has its own item class with string fields only. Every nested class
 * is inner and needs an outer instance to construct.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class SearchRecModel {
	public int code;
	public String msg;
	public int cost;
	public int expire;
	public SearchRecData data;

	public class SearchRecData{
		public ArrayList<SearchRecResult> datalist;
		public ArrayList<SearchRecAlbum> albumlist;
		public ArrayList<SearchRecMusic> musiclist;
		public ArrayList<SearchRecArtist> artistlist;
	}

	public class SearchRecResult{
		public String imgurl;
		public String intenttype;
		public String title;
		public String intentvalue;
		public String vid;
	}

	public class SearchRecMusic{
		public String samplerate;
		public String aid;
		public String artist;
		public String filesize;
		public String mvurl;
		public String mid;
		public String name;
		public String style;
		public String albumname;
	}
	
	public class SearchRecArtist{
		public String id;
		public String artist;
		public String artisthead;
	}
	
	/**
	 * Has the same fields as SearchAllAlbumModel.SearchAlbumDetail but is a separate class, so an
	 * instance of one cannot be assigned to the other.
	 */
	public class SearchRecAlbum{
		public String style;
		public String aid;
		public String name;
		public String albumpic;
		public String albumnum;
	}
	
}
