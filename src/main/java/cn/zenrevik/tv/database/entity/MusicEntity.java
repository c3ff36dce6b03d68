/*
 * Holds one song's metadata and local-file details as public mutable fields with final getters and
 * setters. Only setId does more than store its argument: it turns zero or negative ids into null.
 * The full constructor and direct writes to the public field store id as given.
 */
package cn.zenrevik.tv.database.entity;

public class MusicEntity {
    /**
     * After setId this is null or positive, but the constructor and the public field can still
     * hold any value, including 0.
     */
    public Long id;
    public long rid;
    public long userId; //用户的id
    public String name; //歌曲名
    public String artist; //歌手名
    public long artistId;
    public String album; //专辑名
    public long albumId;
    /**
     * Stored as given; nothing here reads or validates it.
     */
    public String resource;
    //歌曲本地路径
    public String filePath;
    //本地歌曲的文件大小
    public long fileSize;
    public String picUrl; //封面url
    public String fileFormat;
     public long duration;
     public String lyricUrl;
    /**
     * A plain long with no unit or epoch implied by this class.
     */
    public long createTime;

    public final Long getId() {
        return this.id;
    }

    public final void setRid(long rid) {
        this.rid = rid;
    }


    /**
     * Examples: setId(0L) and setId(-3L) leave id null, and setId(42L) stores 42. A null argument
     * throws NullPointerException, because longValue runs before any null check.
     */
    public final void setId(Long id) {

        // Unboxing happens here, so this line is where a null id fails.
        if (id.longValue() <= 0L) {
            id = null;
        }
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getRid() {
        return this.rid;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public final void setAlbum(String album) {
        this.album = album;
    }

    public final String getName() {
        return this.name;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setResource(String resource) {
        this.resource = resource;
    }

    public final String getArtist() {
        return this.artist;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final long getArtistId() {
        return this.artistId;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public final String getAlbum() {
        return this.album;
    }

    public final void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public final void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public final String getResource() {
        return this.resource;
    }

    public final void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final String getFileFormat() {
        return this.fileFormat;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getLyricUrl() {
        return this.lyricUrl;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final long getAlbumId() {
        return this.albumId;
    }


    /**
     * Leaves id null and every other field at its Java default.
     */
    public MusicEntity() {
    }

    /**
     * Assigns id with no non-positive check, so new MusicEntity(0L, ...) keeps id 0, where
     * setId(0L) would give null.
     */
    public MusicEntity(Long id, long rid, long userId, String name, String artist, long artistId, String album,
                       long albumId, String resource, String filePath, long fileSize, String picUrl, String fileFormat,
                       long duration, String lyricUrl, long createTime) {
        this.id = id;
        this.rid = rid;
        this.userId = userId;
        this.name = name;
        this.artist = artist;
        this.artistId = artistId;
        this.album = album;
        this.albumId = albumId;
        this.resource = resource;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.picUrl = picUrl;
        this.fileFormat = fileFormat;
        this.duration = duration;
        this.lyricUrl = lyricUrl;
        this.createTime = createTime;
    }


}
