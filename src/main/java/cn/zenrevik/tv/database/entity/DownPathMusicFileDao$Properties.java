package cn.zenrevik.tv.database.entity;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity DownPathMusicFile.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class DownPathMusicFileDao$Properties {
    public final static Property rid;
    public final static Property bitrate;

    static {
        // Ordinals 0 to 3 follow the cursor columns. Only rid and bitrate are kept for queries.
        new Property(0, Long.class, "id", true, "_id");
        rid = new Property(1, long.class, "rid", false, "RID");
        bitrate = new Property(2, int.class, "bitrate", false, "BITRATE");
        new Property(3, String.class, "file", false, "FILE");
    }
}
