package cn.zenrevik.tv.database.entity;

import org.greenrobot.greendao.Property;

// Column descriptors of the "music" table.
public class MusicEntityDao$Properties {
    static {
        // Each ordinal and column name matches the position and name in createTable. The true flag
        // marks "id" as the primary key stored in "_id".
        new Property(0, Long.class, "id", true, "_id");
        new Property(1, long.class, "listid", false, "LISTID");
        new Property(2, long.class, "rid", false, "RID");
        new Property(3, String.class, "name", false, "NAME");
        new Property(4, String.class, "artist", false, "ARTIST");
        new Property(5, long.class, "artistid", false, "ARTISTID");
        new Property(6, String.class, "album", false, "ALBUM");
        new Property(7, long.class, "albumid", false, "ALBUMID");
        // Nullable TEXT columns map to String, and NOT NULL integer columns map to primitive long.
        new Property(8, String.class, "source", false, "SOURCE");
        new Property(9, String.class, "resource", false, "RESOURCE");
        new Property(10, long.class, "downsize", false, "DOWNSIZE");
        new Property(11, String.class, "filepath", false, "FILEPATH");
        new Property(12, String.class, "fileformat", false, "FILEFORMAT");
        new Property(13, long.class, "filesize", false, "FILESIZE");
        new Property(14, String.class, "bkpicurl", false, "BKPICURL");
        new Property(15, long.class, "createtime", false, "CREATETIME");
    }
}
