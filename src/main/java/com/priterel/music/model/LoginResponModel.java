package com.priterel.music.model;

/**
 * No code/msg wrapper here; the fields are the user data directly.
 */
public class LoginResponModel {
	public String token; //	会话token
	public String id; //	用户账号信息
	public String nickname; //	用户昵称
	public String avatarurl; //	用户头像URL
	public String level; //	等级
	public String discount; //	是否会员 VIP
	public String balance; //	余额
	public String deadline; //	VIP到期日期，非会员为空，1970年为永不到期包年
	public String maxexp; //	当前等级的最高经验,判断是否有等级
	public String exp; //	经验值
}
