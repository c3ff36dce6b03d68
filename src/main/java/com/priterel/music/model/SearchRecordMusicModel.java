/*
 * Holds a status, a message and a direct list of music entries, each with name, artist, ids, album
 * and a list of file variants.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class SearchRecordMusicModel {
	
	public int status;
	public String msg;
	public ArrayList<RecordMusic> data;
	
	public class RecordMusic{
		
		public String name;

		public String artist;

		/**
		 * An int here, while RecordMusicFile.mid is a String, so comparing the two needs a
		 * conversion.
		 */
		public int mid;

		public String aid;

		public String album;
		
		public ArrayList<RecordMusicFile> list;
		
	}
	
	public class RecordMusicFile{

		public String format;

		public String bitprecision;

		public String duration;

		public String bitrate;

		public String filesize;

		public String mid;

		public String samplerate;

		public String cdnpre;
		
		public String filepath;
	}
}
