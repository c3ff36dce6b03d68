package cn.zenrevik.tv.database.entity;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity DownloadEntity.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class DownloadEntityDao$Properties {
    /**
     * The first argument is the column position. It must equal the readEntity offset and the
     * bindValues index minus one. The last argument must match the column name in createTable
     * exactly. Only _id is flagged as the primary key.
     */
    public final static Property _id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Rid = new Property(1, long.class, "rid", false, "RID");
    public final static Property SongListId = new Property(2, Long.class, "songListId", false, "SONG_LIST_ID");
    public final static Property Userid = new Property(3, long.class, "userid", false, "USERID");
    public final static Property Name = new Property(4, String.class, "name", false, "NAME");
    public final static Property Artist = new Property(5, String.class, "artist", false, "ARTIST");
    public final static Property Artistid = new Property(6, long.class, "artistid", false, "ARTISTID");
    public final static Property Album = new Property(7, String.class, "album", false, "ALBUM");
    public final static Property Albumid = new Property(8, long.class, "albumid", false, "ALBUMID");
    public final static Property Resource = new Property(9, String.class, "resource", false, "RESOURCE");
    public final static Property Downsize = new Property(10, long.class, "downsize", false, "DOWNSIZE");
    public final static Property Filepath = new Property(11, String.class, "filepath", false, "FILEPATH");
    public final static Property Fileformat = new Property(12, String.class, "fileformat", false, "FILEFORMAT");
    public final static Property Filesize = new Property(13, long.class, "filesize", false, "FILESIZE");
    public final static Property Bkpicurl = new Property(14, String.class, "bkpicurl", false, "BKPICURL");
    public final static Property Createtime = new Property(15, long.class, "createtime", false, "CREATETIME");
}
