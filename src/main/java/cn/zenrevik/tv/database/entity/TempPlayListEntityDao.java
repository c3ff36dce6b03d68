/*
 * Maps TempPlayListEntity objects to rows of the SQLite "temporary_play_list" table for greenDAO.
 * createTable and dropTable manage the schema. Both bindValues overloads copy the entity's 17
 * fields into statement parameters 1 to 17, and readEntity and readKey read them back from a
 * cursor at a caller-given offset. updateKeyAfterInsert stores the generated id. Column order is
 * the shared contract: the CREATE TABLE list, the bind positions (each one past its column index),
 * the cursor offsets and the Properties ordinals follow the same sequence, so adding or moving a
 * column means changing all four together.
 */
package cn.zenrevik.tv.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the entity's nullable Long id, stored in _id.
 */
public class TempPlayListEntityDao extends AbstractDao<TempPlayListEntity, Long> {

    /**
     * The SQL below spells the table name out literally, so a rename has to change both.
     */
    public static final String TABLENAME = "temporary_play_list";

    public TempPlayListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has the table makes the
        // CREATE statement fail. With true, the call does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Seventeen columns, index 0 for _id to 16 for EXTRA_FIELD2. ALBUM, RESOURCE, FILEPATH,
        // FILEFORMAT, BKPICURL and both extra fields are nullable; the rest are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"temporary_play_list\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RID\" INTEGER NOT NULL ," + // 1: rid
                "\"USERID\" INTEGER NOT NULL ," + // 2: userId
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"ARTIST\" TEXT NOT NULL ," + // 4: artist
                "\"ARTISTID\" INTEGER NOT NULL ," + // 5: artistId
                "\"ALBUM\" TEXT," + // 6: album
                "\"ALBUMID\" INTEGER NOT NULL ," + // 7: albumId
                "\"RESOURCE\" TEXT," + // 8: resource
                "\"DOWNSIZE\" INTEGER NOT NULL ," + // 9: downsize
                "\"FILEPATH\" TEXT," + // 10: filepath
                "\"FILEFORMAT\" TEXT," + // 11: fileformat
                "\"FILESIZE\" INTEGER NOT NULL ," + // 12: filesize
                "\"BKPICURL\" TEXT," + // 13: bkpicurl
                "\"CREATETIME\" INTEGER NOT NULL ," + // 14: createtime
                "\"EXTRA_FIELD1\" TEXT," + // 15: extraField1
                "\"EXTRA_FIELD2\" TEXT);"); // 16: extraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"temporary_play_list\"";
        db.execSQL(sql);
    }

    /**
     * Binds exactly what the DatabaseStatement overload below binds, so the two must be kept in
     * step.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, TempPlayListEntity entity) {
        // The statement is reused from one entity to the next. Clearing resets every parameter to
        // NULL, so a nullable field skipped below is stored as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns the next AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
        stmt.bindLong(3, entity.getUserId());
        // Name and artist are bound unchecked; Android's bindString throws
        // IllegalArgumentException on null, and the columns are NOT NULL anyway.
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getArtist());
        stmt.bindLong(6, entity.getArtistId());
 
        String album = entity.getAlbum();
        // Album's column is nullable, so a missing album is simply left unbound.
        if (album != null) {
            stmt.bindString(7, album);
        }
        stmt.bindLong(8, entity.getAlbumId());
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(9, resource);
        }
        // Primitive fields are always bound, so one that was never set is stored as 0.
        stmt.bindLong(10, entity.getDownsize());
 
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(11, filepath);
        }
 
        String fileformat = entity.getFileformat();
        if (fileformat != null) {
            stmt.bindString(12, fileformat);
        }
        stmt.bindLong(13, entity.getFilesize());
 
        String bkpicurl = entity.getBkpicurl();
        if (bkpicurl != null) {
            stmt.bindString(14, bkpicurl);
        }
        stmt.bindLong(15, entity.getCreatetime());
 
        // Parameters 16 and 17 fill columns 15 and 16. For example, extraField2 binds at position
        // 17 and is read back at offset + 16.
        String extraField1 = entity.getExtraField1();
        if (extraField1 != null) {
            stmt.bindString(16, extraField1);
        }
 
        String extraField2 = entity.getExtraField2();
        if (extraField2 != null) {
            stmt.bindString(17, extraField2);
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, TempPlayListEntity entity) {
        // Overload for greenDAO's Database wrapper, with the same positions and null handling as
        // the SQLiteStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getArtist());
        stmt.bindLong(6, entity.getArtistId());
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(7, album);
        }
        stmt.bindLong(8, entity.getAlbumId());
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(9, resource);
        }
        stmt.bindLong(10, entity.getDownsize());
 
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(11, filepath);
        }
 
        String fileformat = entity.getFileformat();
        if (fileformat != null) {
            stmt.bindString(12, fileformat);
        }
        stmt.bindLong(13, entity.getFilesize());
 
        String bkpicurl = entity.getBkpicurl();
        if (bkpicurl != null) {
            stmt.bindString(14, bkpicurl);
        }
        stmt.bindLong(15, entity.getCreatetime());
 
        String extraField1 = entity.getExtraField1();
        if (extraField1 != null) {
            stmt.bindString(16, extraField1);
        }
 
        String extraField2 = entity.getExtraField2();
        if (extraField2 != null) {
            stmt.bindString(17, extraField2);
        }
    }

    @Override
    public Long updateKeyAfterInsert(TempPlayListEntity entity, long rowId) {
        // Stores the id SQLite generated, after which hasKey returns true for this entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TempPlayListEntity entity) {
        // Null-safe: a null entity and an entity not yet inserted both give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TempPlayListEntity entity) {
        // Dereferences entity directly, so callers must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Declared final, so subclasses cannot change this answer.
        return true;
    }
    
    @Override
    public TempPlayListEntity readEntity(Cursor cursor, int offset) {
        // Passes the 17 columns from offset onward to the constructor in its parameter order. Only
        // _id and the nullable columns are checked with isNull; the NOT NULL columns are read
        // directly.
        TempPlayListEntity entity = new TempPlayListEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // rid
            cursor.getLong(offset + 2), // userId
            cursor.getString(offset + 3), // name
            cursor.getString(offset + 4), // artist
            cursor.getLong(offset + 5), // artistId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // album
            cursor.getLong(offset + 7), // albumId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // resource
            cursor.getLong(offset + 9), // downsize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // filepath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileformat
            cursor.getLong(offset + 12), // filesize
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bkpicurl
            cursor.getLong(offset + 14), // createtime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // extraField1
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // extraField2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TempPlayListEntity entity, int offset) {
        // Refills an existing instance through its setters, reading the same 17-column slice as
        // the two-argument readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRid(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setArtist(cursor.getString(offset + 4));
        entity.setArtistId(cursor.getLong(offset + 5));
        entity.setAlbum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlbumId(cursor.getLong(offset + 7));
        entity.setResource(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownsize(cursor.getLong(offset + 9));
        entity.setFilepath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileformat(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFilesize(cursor.getLong(offset + 12));
        entity.setBkpicurl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreatetime(cursor.getLong(offset + 14));
        entity.setExtraField1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtraField2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's slice. With offset 0 it reads column 0, and
        // a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    // Column descriptors of the "temporary_play_list" table.
    public static class Properties {
        static {
            // Runs once, when the class is first initialized. Each descriptor gives the ordinal,
            // Java type, property name, primary-key flag and column name. Ordinals 0 to 16 match
            // the column indexes in createTable, and only the _id descriptor is flagged as the
            // primary key.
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
            new Property(15, String.class, "extra_field1", false, "EXTRA_FIELD1");
            new Property(16, String.class, "extra_field2", false, "EXTRA_FIELD2");
        }
    }
}
