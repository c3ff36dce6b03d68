/*
 * Describes one browse record for a user and device. It holds client and platform fields plus a
 * list of recommended video entries, each a VideoRecData with its id, slot position, type name,
 * image URL and class.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class VideoBrowseModel {
    public String userid;
    public String devid;
    public String display;
    public String client_status;
    public ArrayList<VideoRecData> data;
    public String rec_type;
    public String platformid;
    public String brandid;
    public String version;

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * up in data.
     */
    public VideoBrowseModel(String userid, String devid, String display, String client_status, ArrayList<VideoRecData> data, String rec_type, String platformid, String brandid, String version) {
        this.userid = userid;
        this.devid = devid;
        this.display = display;
        this.client_status = client_status;
        this.data = data;
        this.rec_type = rec_type;
        this.platformid = platformid;
        this.brandid = brandid;
        this.version = version;
    }

    /**
     * Static nested class, so entries can be built without an outer VideoBrowseModel.
     */
    public static class VideoRecData {
        public String vid;
        public String position;
        public String typename;
        public String imgurl;
        public String rec_class;

        public VideoRecData(String vid, String position, String typename, String imgurl, String rec_class) {
            this.vid = vid;
            this.position = position;
            this.typename = typename;
            this.imgurl = imgurl;
            this.rec_class = rec_class;
        }
    }
}
