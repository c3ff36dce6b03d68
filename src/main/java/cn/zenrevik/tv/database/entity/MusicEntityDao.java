/*
 * Maps MusicEntity objects to rows of the SQLite "music" table for the greenDAO framework, which
 * builds the DAO from a DaoConfig and DaoSession and calls back into it. createTable and dropTable
 * manage the schema, including an index on LISTID. The two bindValues overloads write an entity's
 * values into a prepared statement. The readEntity and readKey methods turn a cursor row back into
 * an entity or its key, and updateKeyAfterInsert stores the generated row id in the entity. Cursor
 * reads start at a column offset the caller gives, and statement parameters are numbered from 1.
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
 * Keyed by the nullable Long held in the _id column.
 */
public class MusicEntityDao extends AbstractDao<MusicEntity, Long> {

    /**
     * The SQL strings below spell "music" out literally rather than using this constant, so a
     * rename has to change both.
     */
    public static final String TABLENAME = "music";

    /**
     * Both arguments go straight to AbstractDao, and this class keeps no fields of its own.
     */
    public MusicEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index statement. With ifNotExists
        // true, a repeat call on an existing schema does nothing, for example "CREATE TABLE IF NOT
        // EXISTS "music" (". With false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order sets each column's index, from 0 for _id to 15 for CREATETIME, and the
        // readEntity offsets and Properties ordinals use these indexes. A NULL _id on insert gets
        // a fresh AUTOINCREMENT id, NOT NULL columns reject missing values, and the index that
        // follows covers LISTID.
        db.execSQL("CREATE TABLE " + constraint + "\"music\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LISTID\" INTEGER NOT NULL ," + // 1: listid
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"ARTIST\" TEXT NOT NULL ," + // 4: artist
                "\"ARTISTID\" INTEGER NOT NULL ," + // 5: artistid
                "\"ALBUM\" TEXT NOT NULL ," + // 6: album
                "\"ALBUMID\" INTEGER NOT NULL ," + // 7: albumid
                "\"SOURCE\" TEXT," + // 8: source
                "\"RESOURCE\" TEXT," + // 9: resource
                "\"DOWNSIZE\" INTEGER NOT NULL ," + // 10: downsize
                "\"FILEPATH\" TEXT," + // 11: filepath
                "\"FILEFORMAT\" TEXT," + // 12: fileformat
                "\"FILESIZE\" INTEGER NOT NULL ," + // 13: filesize
                "\"BKPICURL\" TEXT," + // 14: bkpicurl
                "\"CREATETIME\" INTEGER NOT NULL );"); // 15: createtime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "LIST_MUSIC_INDEX ON \"music\"" +
                " (\"LISTID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so LIST_MUSIC_INDEX goes too. With
        // ifExists false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"music\"";
        db.execSQL(sql);
    }

    /**
     * Overload for greenDAO's Database wrapper. The SQLiteStatement overload below binds the same
     * values at the same positions, so any change must be made to both.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, MusicEntity entity) {
        // Statements are reused from one entity to the next, so clearing first resets every
        // parameter to NULL. An optional value skipped below then goes in as NULL instead of a
        // value left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT value, which
        // updateKeyAfterInsert later copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRid());
        stmt.bindLong(3, entity.getUserId());
        // Name, artist and album are bound without a null check, so these getters must return
        // non-null values.
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getArtist());
        stmt.bindLong(6, entity.getArtistId());
        stmt.bindString(7, entity.getAlbum());
        stmt.bindLong(8, entity.getAlbumId());
 
        String resource = entity.getResource();
        // Optional strings are bound only when present; otherwise the NULL left by clearBindings
        // stays.
        if (resource != null) {
            stmt.bindString(9, resource);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(10, filePath);
        }
        stmt.bindLong(11, entity.getFileSize());
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(12, picUrl);
        }
 
        String format = entity.getFileFormat();
        if (format != null) {
            stmt.bindString(13, format);
        }
        stmt.bindLong(14, entity.getDuration());
 
        String downloadUrl = entity.getLyricUrl();
        if (downloadUrl != null) {
            stmt.bindString(15, downloadUrl);
        }
        stmt.bindLong(16, entity.getCreateTime());
    }

    @Override
    public void bindValues(SQLiteStatement stmt, MusicEntity entity) {
        // Android's SQLiteStatement.bindString throws IllegalArgumentException on a null value,
        // which is why the nullable strings are checked before binding.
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
        stmt.bindString(7, entity.getAlbum());
        stmt.bindLong(8, entity.getAlbumId());
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(9, resource);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(10, filePath);
        }
        stmt.bindLong(11, entity.getFileSize());
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(12, picUrl);
        }
 
        String format = entity.getFileFormat();
        if (format != null) {
            stmt.bindString(13, format);
        }
        stmt.bindLong(14, entity.getDuration());
 
        String downloadUrl = entity.getLyricUrl();
        if (downloadUrl != null) {
            stmt.bindString(15, downloadUrl);
        }
        stmt.bindLong(16, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row. With offset 0 it reads
        // column 0; if the entity's columns start at 16, it reads column 16. A NULL _id yields
        // null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MusicEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 16 columns starting at offset. Only _id and the nullable
        // TEXT columns (offsets 8, 9, 11, 12, 14) are checked with isNull; the NOT NULL columns
        // are read directly.
        MusicEntity entity = new MusicEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // listid
            cursor.getLong(offset + 2), // rid
            cursor.getString(offset + 3), // name
            cursor.getString(offset + 4), // artist
            cursor.getLong(offset + 5), // artistid
            cursor.getString(offset + 6), // album
            cursor.getLong(offset + 7), // albumid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // source
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // resource
            cursor.getLong(offset + 10), // downsize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // filepath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fileformat
            cursor.getLong(offset + 13), // filesize
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // bkpicurl
            cursor.getLong(offset + 15) // createtime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MusicEntity entity, int offset) {
        // Refills an existing instance through its setters instead of allocating one, reading the
        // same 16-column slice, offsets 0 to 15.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRid(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setArtist(cursor.getString(offset + 4));
        entity.setArtistId(cursor.getLong(offset + 5));
        entity.setAlbum(cursor.getString(offset + 6));
        entity.setAlbumId(cursor.getLong(offset + 7));
        entity.setResource(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFilePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileSize(cursor.getLong(offset + 10));
        entity.setPicUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileFormat(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDuration(cursor.getLong(offset + 13));
        entity.setLyricUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreateTime(cursor.getLong(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(MusicEntity entity, long rowId) {
        // Receives the row id that SQLite returned for the insert. Storing it makes hasKey true
        // from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MusicEntity entity) {
        // Null-safe: both a null entity and an entity not yet inserted give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MusicEntity entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Declared final, so subclasses cannot change this answer.
        return true;
    }
    
    // Column descriptors of the "music" table.
    public static class Properties {
        /**
         * Each descriptor gives the ordinal, Java type, property name, primary-key flag and column
         * name. Only Id is flagged as the primary key, and its ordinal 0 matches _id. Listid names
         * LISTID, the column covered by LIST_MUSIC_INDEX.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Listid = new Property(1, long.class, "listid", false, "LISTID");
        public final static Property Rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Artist = new Property(4, String.class, "artist", false, "ARTIST");
        public final static Property Artistid = new Property(5, long.class, "artistid", false, "ARTISTID");
        public final static Property Album = new Property(6, String.class, "album", false, "ALBUM");
        public final static Property Albumid = new Property(7, long.class, "albumid", false, "ALBUMID");
        public final static Property Source = new Property(8, String.class, "source", false, "SOURCE");
        public final static Property Resource = new Property(9, String.class, "resource", false, "RESOURCE");
        public final static Property Downsize = new Property(10, long.class, "downsize", false, "DOWNSIZE");
        public final static Property Filepath = new Property(11, String.class, "filepath", false, "FILEPATH");
        public final static Property Fileformat = new Property(12, String.class, "fileformat", false, "FILEFORMAT");
        public final static Property Filesize = new Property(13, long.class, "filesize", false, "FILESIZE");
        public final static Property Bkpicurl = new Property(14, String.class, "bkpicurl", false, "BKPICURL");
        public final static Property Createtime = new Property(15, long.class, "createtime", false, "CREATETIME");
    }
}
