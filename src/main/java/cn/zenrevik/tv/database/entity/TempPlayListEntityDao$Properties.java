package cn.zenrevik.tv.database.entity;

import org.greenrobot.greendao.Property;

// Column descriptors of the "temporary_play_list" table.
public class TempPlayListEntityDao$Properties {
    static {
        // Each ordinal equals the column position in createTable. The true flag marks "id" as the
        // primary key stored in "_id".
        new Property(0, Long.class, "id", true, "_id");
        new Property(1, long.class, "rid", false, "RID");
        new Property(2, long.class, "userid", false, "USERID");
        new Property(3, String.class, "name", false, "NAME");
        new Property(4, String.class, "artist", false, "ARTIST");
        new Property(5, long.class, "artistid", false, "ARTISTID");
        new Property(6, String.class, "album", false, "ALBUM");
        new Property(7, long.class, "albumid", false, "ALBUMID");
        new Property(8, String.class, "resource", false, "RESOURCE");
        new Property(9, long.class, "downsize", false, "DOWNSIZE");
        new Property(10, String.class, "filepath", false, "FILEPATH");
        new Property(11, String.class, "fileformat", false, "FILEFORMAT");
        new Property(12, long.class, "filesize", false, "FILESIZE");
        new Property(13, String.class, "bkpicurl", false, "BKPICURL");
        new Property(14, long.class, "createtime", false, "CREATETIME");
        // The two extra columns come last and are both nullable String columns.
        new Property(15, String.class, "extra_field1", false, "EXTRA_FIELD1");
        new Property(16, String.class, "extra_field2", false, "EXTRA_FIELD2");
    }
}
