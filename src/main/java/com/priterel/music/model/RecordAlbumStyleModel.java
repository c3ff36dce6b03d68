/*
 * Holds a page of albums for a style: an int total, and a list whose entries give label, artist,
 * name, pictures, dates and aid as strings.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class RecordAlbumStyleModel {

	public int status;
	public String msg;
	public AlbumStyle data;

	public class AlbumStyle{
		public ArrayList<AlbumStyleData> list;
		public int total;
	}

	public class AlbumStyleData{
		public String label;
		public String artist;
		public String name;
		public String pic;
		public String releasesdate;
		public String pic_60;
		public String created_at;
		public String pic_204;
		/**
		 * A String here, unlike the int aid in RecordAlbumInfoModel.
		 */
		public String aid;
	}
}
