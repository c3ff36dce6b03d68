/*
 * Maps CachePathMusicFile objects to the cachepathmusicfiles SQLite table for greenDAO.
 * createTable and dropTable run the DDL that DaoMaster calls. bindValues writes an entity into
 * statement slots 1 to 5, and the readEntity pair and readKey read the same five columns back from
 * a cursor starting at an offset. Column order in the DDL, bind indexes, cursor offsets and
 * Properties ordinals are all positional and must stay in step. A null id marks an entity not yet
 * inserted, and updateKeyAfterInsert stores the row id that SQLite assigns.
 */
package cn.zenrevik.tv.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CachePathMusicFileDao extends AbstractDao {
    public static final String TABLENAME = "cachepathmusicfiles";

    public CachePathMusicFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database database, boolean ifNotExists) {
        String str = ifNotExists? "IF NOT EXISTS ": "";
        // FILE is UNIQUE, so a second row with the same path is a constraint conflict. RID and
        // BITRATE are not unique, so one rid can have several cached rows.
        database.execSQL("CREATE TABLE " + str + "\"cachepathmusicfiles\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"RID\" INTEGER NOT NULL ,\"BITRATE\" INTEGER NOT NULL ,\"FILE\" TEXT NOT NULL UNIQUE ,\"CACHETIME\" INTEGER NOT NULL );");
        // The index on RID serves lookups by rid. str is applied here too, so with ifNotExists an
        // existing index is skipped rather than raising an error.
        database.execSQL("CREATE INDEX " + str + "CACHE_BITRATE_TABLE_INDEX ON \"cachepathmusicfiles\" (\"RID\" ASC);");
    }

    public static void dropTable(Database database, boolean ifExists) {
        String drop = ifExists? "IF EXISTS ": "";
        database.execSQL("DROP TABLE " + drop + "\"cachepathmusicfiles\"");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        CachePathMusicFile entity = (CachePathMusicFile) o;
        // The statement is reused, so old values are cleared first. If id is null, slot 1 stays
        // unbound, SQLite reads it as NULL, and the AUTOINCREMENT key assigns the next id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
        stmt.bindLong(3, entity.getBitrate());
        // There is no null check on file, matching the NOT NULL column, so callers must set it
        // before an insert or update.
        stmt.bindString(4, entity.getFile());
        stmt.bindLong(5, entity.getCacheTime());
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        CachePathMusicFile entity = (CachePathMusicFile) o;
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
        stmt.bindLong(3, entity.getBitrate());
        stmt.bindString(4, entity.getFile());
        stmt.bindLong(5, entity.getCacheTime());
    }

    @Override
    public Object getKey(Object o) {
        CachePathMusicFile entity = (CachePathMusicFile) o;
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Object o) {
        // Becomes true once an id is present, for example after updateKeyAfterInsert has run.
        return ((CachePathMusicFile) o).getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row. With offset 0, _id is
        // read at 0, RID at 1, BITRATE at 2, FILE at 3 and CACHETIME at 4.
        CachePathMusicFile entity = new CachePathMusicFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // rid
            cursor.getInt(offset + 2), // bitrate
            cursor.getString(offset + 3), // file
            cursor.getLong(offset + 4) // cacheTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        CachePathMusicFile entity = (CachePathMusicFile) o;
        // Overwrites an existing instance in place, using the same positions as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRid(cursor.getLong(offset + 1));
        entity.setBitrate(cursor.getInt(offset + 2));
        entity.setFile(cursor.getString(offset + 3));
        entity.setCacheTime(cursor.getLong(offset + 4));
     }
    
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        ((CachePathMusicFile) o).setId(rowId);
        // The same row id that was just set on the entity is returned as the key.
        return rowId;
    }
    
    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, otherwise its value boxed as a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Properties of entity CachePathMusicFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        /**
         * Despite its name, Mid describes the rid field and the RID column.
         */
        public final static Property Mid;
        public final static Property Bitrate;
        public final static Property Time;
        public final static Property File;

        static {
            // Ordinals 0 to 4 follow the cursor column positions. Every property is kept in a
            // field: greenDAO reads them all to build the DAO's config.
            Id = new Property(0, Long.class, "id", true, "_id");
            Mid = new Property(1, long.class, "rid", false, "RID");
            Bitrate = new Property(2, int.class, "bitrate", false, "BITRATE");
            File = new Property(3, String.class, "file", false, "FILE");
            Time = new Property(4, long.class, "cachetime", false, "CACHETIME");
        }
    }
}
