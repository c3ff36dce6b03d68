/*
 * Holds one row of the cachepathmusicfiles table: a row id, the rid and bitrate the file belongs
 * to, the file path and the time it was cached. CachePathMusicFileDao builds it with the full
 * constructor or fills it through the setters, and reads it back through the getters.
 */
package cn.zenrevik.tv.database.entity;

public class CachePathMusicFile {
    
    /**
     * Boxed so that null can mean "not yet inserted"; the DAO binds it only when set, and writes
     * the new row id back after an insert.
     */
    public Long id;
    public long rid;
    public int bitrate;
    public String file;
    public long cacheTime;

    /**
     * Leaves id and file null and the numbers at 0, so the DAO or the caller must set file before
     * binding.
     */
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

    public final void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public final void setRid(long rid) {
        this.rid = rid;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setFile(String file) {
        this.file = file;
    }

    public final long getRid() {
        return rid;
    }

    public final void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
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
