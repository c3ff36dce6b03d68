/*
 * Holds an ad request as a tree of public fields: request and deal ids, a list of impressions with
 * banner and video slots, and app, device, site and user blocks. Every nested class is static, so
 * each can be created without an ADRequestModel instance. Object and list fields start null and
 * numbers start at zero until assigned.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class ADRequestModel {
	public String dealid;
	public String id;
	public ArrayList<impObj> imp;
	public static class impObj {
		public bannerObj banner;
		public float bidfloor;
		public String id;
		public String tagid;
		public videoObj video;
	}
	public static class bannerObj {
		public extObj ext;
		public int h;
		public ArrayList<String> mimes;
		public int pos;
		public int w;
		
	}
	
	public static class videoObj {
		public extObj ext;
		public int h;
		public int linearity;
		public int maxduration;
		public ArrayList<String> mimes;
		public int minduration;
		public int pos;
		public int w;
	}
	/**
	 * Declares no fields, so an instance carries nothing but its presence.
	 */
	public static class extObj {
		
	}
	public appObj app;
	public static class appObj {
		public String bundle;
		public contentObj content;
		public String name;
		public String ver;
		
	}
	public static class contentObj {}
	public deviceObj device;
	public static class deviceObj {
		public int w;
		public int h;
		public String ip;
		public String mac;
		public int carrier;
		public int connectiontype;
		public int devicetype;
		public String dpid;
		public String id;
		public String make;
		public String model;
		public String os;
		public String osv;
		public String ua;
		
	}

	public siteObj site;
	public static class siteObj {}

	public userObj user;

	public static class userObj {
		public String id ;
	}
}
