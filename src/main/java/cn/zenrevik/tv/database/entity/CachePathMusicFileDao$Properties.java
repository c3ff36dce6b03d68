package cn.zenrevik.tv.database.entity;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity CachePathMusicFile.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class CachePathMusicFileDao$Properties {
    public final static Property rid;
    public final static Property bitrate;
    public final static Property cacheTime;

    static {
        // Ordinals 0 to 4 follow the cursor column positions. Only rid, bitrate and cacheTime are
        // kept in fields for queries.
        new Property(0, Long.class, "id", true, "_id");
        rid = new Property(1, long.class, "rid", false, "RID");
        bitrate = new Property(2, int.class, "bitrate", false, "BITRATE");
        new Property(3, String.class, "file", false, "FILE");
        cacheTime = new Property(4, long.class, "cachetime", false, "CACHETIME");
    }
}
