/*
 * Holds grouped videos. Each group has a form type and a type name, plus videos with a class id,
 * play path, icon and top urls, name, id, position, and a class parameter and value.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class RecomedVideoModel {
	public int code;
	public String msg;
	public int cost;

	public VideosData data;
	
	
	public class VideosData{
		public ArrayList<FormVideo> datalist;
	}
	
	public class FormVideo {
		public String formtype;
		public String typename;
		public ArrayList<VideoData> vedioslist;
		
		/**
		 * An inner class of the inner class FormVideo, so constructing it directly takes both
		 * enclosing instances.
		 */
		public class VideoData{
			public String class_id;
			public String playpath;
			public String iconurl;
			public String topurl;
			public String videoname;
			public String videoid;
			public String position;
			public String class_param;
			public String class_value;
		}
	}
}
