package cn.zenrevik.tv.database.entity;

/**
 * Row of the cachepathmusicfiles table. The field order matches the column order the DAO binds and
 * reads. id stays null until the first insert assigns the row id.
 */
public class CachePathMusicFile {
    
    public Long id;
    public long rid;
    public int bitrate;
    public String file;
    public long cacheTime;

    public CachePathMusicFile() {
    }

    public CachePathMusicFile(Long id, long rid, int bitrate, String file, long cacheTime) {
        this.id = id;
        this.rid = rid;
        this.bitrate = bitrate;
        this.file = file;
        this.cacheTime = cacheTime;
    }

    public final Long getId() {
        return id;
    }

    public final void setBitrate(int i) {
        bitrate = i;
    }

    public final void setRid(long j) {
        rid = j;
    }

    public final void setId(Long l) {
        id = l;
    }

    public final void setFile(String str) {
        file = str;
    }

    public final long getRid() {
        return rid;
    }

    public final void setCacheTime(long j) {
        cacheTime = j;
    }

    public final int getBitrate() {
        return bitrate;
    }

    public final String getFile() {
        return file;
    }

    public final long getCacheTime() {
        return cacheTime;
    }

}
