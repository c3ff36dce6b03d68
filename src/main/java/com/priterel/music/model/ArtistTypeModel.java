/*
 * Wraps code, message, cost and expiry around a data object that holds one list of strings.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class ArtistTypeModel {
	
	public int code;
	public String msg;
	public int cost;
	public int expire;
	public ArtistType data;
	
	public class ArtistType{
		public ArrayList<String> datalist;
	}

}
