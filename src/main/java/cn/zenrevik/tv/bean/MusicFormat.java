/*
 * Lowercase string constants naming the FLAC and AAC formats.
 */
package cn.zenrevik.tv.bean;

public interface MusicFormat {
	String FLAC = "flac";
	String AAC = "aac";
}
