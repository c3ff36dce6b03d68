/*
 * Plain record of one downloaded song file: row id, rid, bitrate and file path, as public fields
 * also reachable through getters and setters. id is a boxed Long so it can be null, unlike the
 * primitive rid; the no-argument constructor leaves every field at its default.
 */
package cn.zenrevik.tv.database.entity;

/**
 * 已下载歌曲文件：歌曲 id、码率、文件路径
 */
public class DownPathMusicFile {
    public Long id;
    public long rid;
    public int bitrate;
    public String file;

    public DownPathMusicFile() {
    }

    public DownPathMusicFile(Long id, long rid, int bitrate, String file) {
        this.id = id;
        this.rid = rid;
        this.bitrate = bitrate;
        this.file = file;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
