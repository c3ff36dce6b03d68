/*
 * Gson-shaped response holding a status code, message, cost and expiry around one SongData, which
 * carries the song's id, name, pictures, lyric address and play address; s_bkgpic may hold several
 * background images.
 */
package com.priterel.music.model;

/**
 * songdetail 接口返回的歌曲详情
 */
public class SongModel {
	public int code;
	public String msg;
	public int cost;
	public int expire;
	public SongData data;

	public SongData getData() {
		return data;
	}

	public void setData(SongData data) {
		this.data = data;
	}

	public static class SongData {
		/**
		 * 歌曲ID
		 */
		public String s_id;
		/**
		 * 歌曲名字
		 */
		public String s_name;
		/**
		 * 歌手头像
		 */
		public String s_headerpic;
		/**
		 * 歌词地址
		 */
		public String s_lrc;
		/**
		 * 背景图片
		 */
		public String[] s_bkgpic;
		/**
		 * 唱片图片
		 */
		public String s_circlepic;
		/**
		 * 播放地址
		 */
		public String s_url;
	}
}
