/*
 * One watch-history entry holding the video id, URL and name as public strings.
 */
package com.priterel.music.model;

public class WatchHistoryModel {

    public String v_id;
    public String v_url;
    public String v_name;

}
