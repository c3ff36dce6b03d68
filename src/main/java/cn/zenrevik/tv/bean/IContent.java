/*
 * Three string accessors, which Music implements to return its name, artist and album.
 */
package cn.zenrevik.tv.bean;

public interface IContent {
	public String getName();
	
	public String getSonger();
	
	public String getInfo();
}
