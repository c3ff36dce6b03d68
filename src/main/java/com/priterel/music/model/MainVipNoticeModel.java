/*
 * Holds a VIP notice with show times, a title, a login flag and a list of offers. Each offer has
 * an original price, a price and a name, all kept as strings, so comparing prices needs parsing.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class MainVipNoticeModel {
	public int code;
	public String msg;
	public int cost;
	public int expire;
	public VipNoticeData data;

	public class VipNoticeData {
		public String showtimes;
		public String title;
		public ArrayList<VipNoticeItem> datalist;
		public String islogin;
	}

	public class VipNoticeItem{
		public String oriprice;
		public String price;
		public String name;
	}
}
