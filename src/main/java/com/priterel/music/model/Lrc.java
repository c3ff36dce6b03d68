/*
 * Holds lyric text in one public field, which has a getter and a setter as well.
 */
package com.priterel.music.model;

import com.google.gson.annotations.SerializedName;

/**
 * Lrc 实体类
 */
public class Lrc {

    /**
     * Fixes the Gson key to lrcContent, so the key stays the same even if the field is renamed.
     */
    @SerializedName("lrcContent")
    public String lrcContent;

    public String getLrcContent() {
        return lrcContent;
    }

    public void setLrcContent(String lrcContent) {
        this.lrcContent = lrcContent;
    }
}
