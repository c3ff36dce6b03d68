/*
 * Carries the platform, access key, style, ordering and paging values for an album query, all as
 * strings.
 */
package com.priterel.music.model;

public class ReqAlbumModel {
	public String plat;
	public String styleid;
	public String order;
	public String sort;
	public String limit;
	public String offset;
	public String accesskey;
	
	/**
	 * Takes accesskey second, though it is declared last among the fields. Limit and offset are
	 * strings, so no numeric range is checked here.
	 */
	public ReqAlbumModel(String plat, String accesskey, String styleid,
			String order, String sort, String limit, String offset) {
		super();
		this.plat = plat;
		this.accesskey = accesskey;
		this.styleid = styleid;
		this.order = order;
		this.sort = sort;
		this.limit = limit;
		this.offset = offset;
	}
}
