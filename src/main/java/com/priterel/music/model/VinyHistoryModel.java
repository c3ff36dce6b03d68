/*
 * One history entry with sample rate, ids, song, artist, album and file size, all public strings.
 */
package com.priterel.music.model;

public class VinyHistoryModel {
    public String samplerate;

    public String aid;
    public String mid;
    public String songname;
    public String artist;
    public String albumname;
    public String filesize;

}
