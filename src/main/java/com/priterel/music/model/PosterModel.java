/*
 * Carries status fields and a data object whose list holds posters, each with a single picture
 * string.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class PosterModel {
	public int code;
	public String msg;
	public int cost;
	public int expire;
	public PostData data;

	public class PostData{
		public ArrayList<Poster> datalist;
	}
	
	public class Poster{
		public String pic;
	}
}
