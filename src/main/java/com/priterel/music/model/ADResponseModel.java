/*
 * Holds an ad response: an id, a bid id and seat bids, each holding bids with a float price,
 * markup, creative and an ext block of string lists. The nested classes are inner, not static, so
 * building one with new needs an enclosing instance.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class ADResponseModel {

	
	public String id;
	public String bidid;
	public ArrayList<seatbidObj> seatbid;
	
	public class seatbidObj {
		public ArrayList<bidObj> bid;
	}

	public class bidObj {
		public String id;
		public String impid;
		public float price;
		public String adm;
		public String crid;
		public String dealid;
		public String nurl;
		
		public int duration;
		
		public extObj ext;
		
	}
	public class extObj {
		public String ldp;
		public ArrayList<String> pm;
		public ArrayList<String> cm;
	}
}
