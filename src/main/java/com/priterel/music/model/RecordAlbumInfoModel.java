/*
 * Holds one album's details under an integer status. These cover id, name, artist, pictures,
 * release date, collect count, nested image lists, tracks with their per-file variants, and an
 * equipment block with a double transfer value.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class RecordAlbumInfoModel {

	public int status;
	public String msg;
	public AlbumInfo data;


	public class AlbumInfo {
		public int aid;

		public String name;

		public String artist;

		public String pic;

		public String pic_60;

		public String pic_204;

		public String releasesdate;

		public int collect;

		/**
		 * A list of lists: each outer entry is itself a string list.
		 */
		public ArrayList<ArrayList<String>> img;

		public ArrayList<AlbumInfoData> list;

		public boolean equifirst;

		public EquiData equi;
		
	}

	public class AlbumInfoData {
		/**
		 * An int here, while AlbumInfoDataBean.mid is a String, so matching a file to its track
		 * needs a conversion.
		 */
		public int mid;

		public String name;

		public String artist;

		public ArrayList<AlbumInfoDataBean> list;
	}
	
	public class AlbumInfoDataBean {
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

	/**
	 * The only static nested class in this model; the others are inner and need an outer instance
	 * to build.
	 */
	public static class EquipInfoData {
		public String icon;

		public String icon300;
		
		public String name;
		
		public String content;
		
		public String id;
		
	}
	
	public class EquiData {

		public String name;

		public String artist;
		
		public String pic;

		public ArrayList<EquipInfoData> cartridge;
		
		public ArrayList<EquipInfoData> player;

		public ArrayList<EquipInfoData> preamp;

		public double transfer;

		public String recommend;
		
		public ArrayList<LabelData> label;
		
		
		public String pic_60;

		public String pic_204;
		
		public int aid;
		
	}
	
	public class LabelData {
		public String name;

		public String id;

		public String ancestorid;

		public String parentid;
	}
}
