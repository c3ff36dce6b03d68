/*
 * Maps DownPathMusicFile objects to the downpathmusicfiles SQLite table for greenDAO. It follows
 * the same pattern as the cache-file DAO but with four columns: _id, RID, BITRATE and FILE, with
 * no timestamp. DaoMaster calls createTable and dropTable. bindValues fills slots 1 to 4, and
 * readEntity and readKey read back from a cursor offset, so DDL order, bind indexes, cursor
 * positions and Properties ordinals must match. The id stays null until updateKeyAfterInsert
 * records the row id of an insert.
 */
package cn.zenrevik.tv.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownPathMusicFileDao extends AbstractDao {
    public static final String TABLENAME = "downpathmusicfiles";

    public DownPathMusicFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database database, boolean ifNotExists) {
        String str = ifNotExists? "IF NOT EXISTS ": "";
        // FILE is UNIQUE and NOT NULL, so each path appears at most once. One rid may still map to
        // several paths, for example one per bitrate.
        database.execSQL("CREATE TABLE " + str + "\"downpathmusicfiles\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"RID\" INTEGER NOT NULL ,\"BITRATE\" INTEGER NOT NULL ,\"FILE\" TEXT NOT NULL UNIQUE );");
        // The index on RID serves lookups by rid, and the str prefix lets the call pass when the
        // index already exists.
        database.execSQL("CREATE INDEX " + str + "IDX_downpathmusicfiles_RID ON \"downpathmusicfiles\" (\"RID\" ASC);");
    }

    public static void dropTable(Database database, boolean ifExists) {
        String str = ifExists? "IF EXISTS ": "";
        database.execSQL("DROP TABLE " + str + "\"downpathmusicfiles\"");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        DownPathMusicFile entity = (DownPathMusicFile) o;
        // Clearing drops the previous row's bindings; with a null id, slot 1 reads as NULL and the
        // AUTOINCREMENT key supplies the id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
        stmt.bindLong(3, entity.getBitrate());
        // file is bound without a null check, in line with the NOT NULL column, so it must be set
        // before the statement runs.
        stmt.bindString(4, entity.getFile());
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        DownPathMusicFile entity = (DownPathMusicFile) o;
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
        stmt.bindLong(3, entity.getBitrate());
        stmt.bindString(4, entity.getFile());
    }

    @Override
    public Object getKey(Object o) {
        DownPathMusicFile entity = (DownPathMusicFile) o;
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Object o) {
        // True once the entity has an id, such as after an insert.
        return ((DownPathMusicFile) o).getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Reads four columns from offset onward. At offset 0 these are _id at 0, RID at 1, BITRATE
        // at 2 and FILE at 3; a NULL _id gives a null id.
        DownPathMusicFile entity = new DownPathMusicFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // rid
            cursor.getInt(offset + 2), // bitrate
            cursor.getString(offset + 3) // file
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        DownPathMusicFile entity = (DownPathMusicFile) o;
        // Refills a caller-supplied instance from the same positions rather than allocating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRid(cursor.getLong(offset + 1));
        entity.setBitrate(cursor.getInt(offset + 2));
        entity.setFile(cursor.getString(offset + 3));
     }
    
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        ((DownPathMusicFile) o).setId(rowId);
        // Returns the row id that was just stored on the entity as its key.
        return rowId;
    }
    
    @Override
    public Object readKey(Cursor cursor, int offset) {
        // A NULL _id yields null, otherwise the boxed long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Properties of entity DownPathMusicFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id;
        /**
         * Despite its name, Mid describes the rid field and the RID column.
         */
        public final static Property Mid;
        public final static Property Bitrate;
        public final static Property File;

        static {
            // Ordinals 0 to 3 follow the cursor columns. Every property is kept in a field, as
            // greenDAO reads them all.
            Id = new Property(0, Long.class, "id", true, "_id");
            Mid = new Property(1, long.class, "rid", false, "RID");
            Bitrate = new Property(2, int.class, "bitrate", false, "BITRATE");
            File = new Property(3, String.class, "file", false, "FILE");
        }
    }
}
