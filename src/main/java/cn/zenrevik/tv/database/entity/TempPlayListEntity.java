/*
 * Holds one row of the temporary play list as plain mutable fields. TempPlayListEntityDao reads
 * and writes it through the accessors below, or fills it in one step through the all-arguments
 * constructor. The fields are public too, so code can bypass the accessors; both routes change the
 * same state.
 */
package cn.zenrevik.tv.database.entity;

public class TempPlayListEntity {

    /**
     * A Long so that null can mean "not inserted yet". The DAO leaves parameter 1 unbound in that
     * case and afterwards sets the row id SQLite generated.
     */
    public Long id;

    /**
     * The primitive longs start at 0 under the no-argument constructor, and they feed NOT NULL
     * INTEGER columns, so an unset value is stored as 0.
     */
    public long rid;

    public long userId;

    /**
     * Name and artist feed NOT NULL columns, and the DAO binds them without a null check, so both
     * must be set before an insert.
     */
    public String name;

    public String artist;

    public long artistId;

    /**
     * Album may stay null; the DAO binds it only when present.
     */
    public String album;

    public long albumId;

    public String resource;

    public long downsize;

    public String filepath;

    public String fileformat;

    public long filesize;

    public String bkpicurl;

    public long createtime;

    /**
     * Both extra fields are optional text, stored as NULL when left unset.
     */
    public String extraField1;

    public String extraField2;

    /**
     * Leaves every reference null and every long 0, so an instance can be filled later through the
     * setters, as the DAO's three-argument readEntity does.
     */
    public TempPlayListEntity() {
    }

    /**
     * The 17 parameters follow the table's column order, from id at index 0 to extraField2 at
     * index 16. The DAO's two-argument readEntity passes the cursor values in this order.
     */
    public TempPlayListEntity(Long id, long rid, long userId, String name, String artist, long artistId, String album, long albumId, String resource, long downsize, String filepath, String fileformat, long filesize, String bkpicurl, long createtime, String extraField1, String extraField2) {
        this.id = id;
        this.rid = rid;
        this.userId = userId;
        this.name = name;
        this.artist = artist;
        this.artistId = artistId;
        this.album = album;
        this.albumId = albumId;
        this.resource = resource;
        this.downsize = downsize;
        this.filepath = filepath;
        this.fileformat = fileformat;
        this.filesize = filesize;
        this.bkpicurl = bkpicurl;
        this.createtime = createtime;
        this.extraField1 = extraField1;
        this.extraField2 = extraField2;
    }

    /**
     * The accessors are final, so subclasses cannot change how the DAO reads or writes the fields.
     */
    public final Long getId() {
        return id;
    }

    public final void setRid(long rid) {
        this.rid = rid;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getRid() {
        return rid;
    }

    public final void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final String getName() {
        return name;
    }

    public final void setDownsize(long downsize) {
        this.downsize = downsize;
    }

    public final void setAlbum(String album) {
        this.album = album;
    }

    public final String getArtist() {
        return artist;
    }

    public final void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public final void setResource(String resource) {
        this.resource = resource;
    }

    public final long getArtistId() {
        return artistId;
    }

    public final void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public final void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public final String getAlbum() {
        return album;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setFileformat(String fileformat) {
        this.fileformat = fileformat;
    }

    public final String getResource() {
        return resource;
    }

    public final void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public final void setBkpicurl(String bkpicurl) {
        this.bkpicurl = bkpicurl;
    }

    public final long getDownsize() {
        return downsize;
    }

    public final void setExtraField1(String text) {
        this.extraField1 = text;
    }

    public final String getFilepath() {
        return filepath;
    }

    public final void setExtraField2(String text) {
        this.extraField2 = text;
    }

    public final String getFileformat() {
        return fileformat;
    }

    public final long getFilesize() {
        return filesize;
    }

    public final String getBkpicurl() {
        return bkpicurl;
    }

    public final long getCreatetime() {
        return createtime;
    }

    public final String getExtraField1() {
        return extraField1;
    }

    public final String getExtraField2() {
        return extraField2;
    }

    public final long getUserId() {
        return userId;
    }

    public final long getAlbumId() {
        return albumId;
    }
}
