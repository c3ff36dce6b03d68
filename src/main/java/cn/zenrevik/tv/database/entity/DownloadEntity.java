/*
 * Holds one download record: a song id and an optional parent id, display data such as name,
 * artist and cover url, a source url, size and progress counters, file name and local path, create
 * and finish times, an md5 string and a duration. It is plain state with a full constructor and a
 * getter and setter for every field, and nothing here checks or links the values. DaoSession
 * registers this class with DownloadEntityDao, so that DAO is what reads and writes it.
 */
package cn.zenrevik.tv.database.entity;

public class DownloadEntity {
    /**
     * Boxed, like parentId, so it can be null; the primitive fields below can never be null and
     * default to 0.
     */
    public Long id;
    public long songId;
    /**
     * Nullable, so a record can exist with no parent.
     */
    public Long parentId;
    public long size;
    public String name;
    public String artist;
    public long progress;
    public String url;
    public long totalSize;
    public String coverUrl;
    public long createTime;
    public String fileName;
    public String localPath;
    public long finishTime;
    public String md5;
    public long duration;

    /**
     * Leaves both boxed ids and all strings null and every long at 0.
     */
    public DownloadEntity() {
    }

    /**
     * All sixteen values are positional. Several adjacent arguments are longs, for example size,
     * progress and totalSize, so swapping two of them still compiles but stores each value in the
     * wrong field.
     */
    public DownloadEntity(Long id, long songId, Long parentId, long size, String name, String artist, long progress, String url, long totalSize, String coverUrl, long createTime, String fileName, String localPath, long finishTime, String md5, long duration) {
        this.id = id;
        this.songId = songId;
        this.parentId = parentId;
        this.size = size;
        this.name = name;
        this.artist = artist;
        this.progress = progress;
        this.url = url;
        this.totalSize = totalSize;
        this.coverUrl = coverUrl;
        this.createTime = createTime;
        this.fileName = fileName;
        this.localPath = localPath;
        this.finishTime = finishTime;
        this.md5 = md5;
        this.duration = duration;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final String getMd5() {
        return md5;
    }

    public final void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public final long getFinishTime() {
        return finishTime;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setProgress(long progress) {
        this.progress = progress;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final void setSongId(long songId) {
        this.songId = songId;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public final String getUrl() {
        return url;
    }

    public final long getProgress() {
        return progress;
    }

    public final String getArtist() {
        return artist;
    }

    public final String getName() {
        return name;
    }

    public final long getSize() {
        return size;
    }

    public final long getSongId() {
        return songId;
    }

    public final Long getId() {
        return id;
    }

    public final long getTotalSize() {
        return totalSize;
    }

    public final Long getParentId() {
        return parentId;
    }

}
