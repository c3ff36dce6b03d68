/*
 * Carries three request strings: plat, accesskey and aid.
 */
package com.priterel.music.model;

public class ReqAlbumInfoModel {
	public String plat;
	public String accesskey;
	public String aid;
}
