/*
 * Maps DownloadEntity objects to and from the SQLite table download_music_list through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues copies an entity into the
 * 16 positional parameters of a prepared statement, and readEntity and readKey rebuild entities
 * and keys from cursor columns starting at a caller-given offset. Parameter n and cursor column
 * n−1 always refer to the same column, and each position uses a matching getter/setter pair in
 * both directions, so an entity that is written reads back with the same values. Key handling
 * hinges on the nullable id: null means not yet inserted, and after an insert the new row id is
 * written back into it.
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
 * DAO for table "download_music_list".
 */
public class DownloadEntityDao extends AbstractDao<DownloadEntity, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out instead of using the constant, so
     * renaming the table means changing all three strings.
     */
    public static final String TABLENAME = "download_music_list";

    /**
     * Passes both arguments straight to AbstractDao and adds no state of its own.
     */
    public DownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched; with false the CREATE
        // statement fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the cursor indexes 0–15 used by readEntity and readKey, the
        // ordinals in Properties, and bind positions 1–16 in bindValues, so inserting or moving a
        // column means renumbering all of them. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT,
        // inserting NULL there makes SQLite assign a new id that is larger than any used before.
        db.execSQL("CREATE TABLE " + constraint + "\"download_music_list\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RID\" INTEGER NOT NULL ," + // 1: rid
                "\"SONG_LIST_ID\" INTEGER," + // 2: songListId
                "\"USERID\" INTEGER NOT NULL ," + // 3: userid
                "\"NAME\" TEXT NOT NULL ," + // 4: name
                "\"ARTIST\" TEXT NOT NULL ," + // 5: artist
                "\"ARTISTID\" INTEGER NOT NULL ," + // 6: artistid
                "\"ALBUM\" TEXT," + // 7: album
                "\"ALBUMID\" INTEGER NOT NULL ," + // 8: albumid
                "\"RESOURCE\" TEXT," + // 9: resource
                "\"DOWNSIZE\" INTEGER NOT NULL ," + // 10: downsize
                "\"FILEPATH\" TEXT," + // 11: filepath
                "\"FILEFORMAT\" TEXT," + // 12: fileformat
                "\"FILESIZE\" INTEGER NOT NULL ," + // 13: filesize
                "\"BKPICURL\" TEXT," + // 14: bkpicurl
                "\"CREATETIME\" INTEGER NOT NULL );"); // 15: createtime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns dropping a missing table into a no-op; without it the statement fails
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"download_music_list\"";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, DownloadEntity entity) {
        // Resets every parameter to NULL first, so a nullable slot skipped below stays NULL and
        // does not keep a value bound for a previous entity on a reused statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite pick the key; a non-null id writes
        // that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Positions are 1-based: position 2 is the RID column, and readEntity restores it from
        // cursor column offset + 1 through setSongId.
        stmt.bindLong(2, entity.getSongId());
 
        Long songListId = entity.getParentId();
        if (songListId != null) {
            stmt.bindLong(3, songListId);
        }
        // getSize fills position 4, the USERID column, and readEntity returns column 3 through
        // setSize, so the two stay paired.
        stmt.bindLong(4, entity.getSize());
        // Name and artist are bound with no null check. Android's bindString throws
        // IllegalArgumentException on null, and both columns are NOT NULL, so both must be set
        // before saving.
        stmt.bindString(5, entity.getName());
        stmt.bindString(6, entity.getArtist());
        stmt.bindLong(7, entity.getProgress());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
        stmt.bindLong(9, entity.getTotalSize());
 
        String album = entity.getCoverUrl();
        if (album != null) {
            stmt.bindString(10, album);
        }
        stmt.bindLong(11, entity.getCreateTime());
 
        String resource = entity.getFileName();
        if (resource != null) {
            stmt.bindString(12, resource);
        }
 
        String filepath = entity.getLocalPath();
        if (filepath != null) {
            stmt.bindString(13, filepath);
        }
        stmt.bindLong(14, entity.getFinishTime());
 
        String fileformat = entity.getMd5();
        if (fileformat != null) {
            stmt.bindString(15, fileformat);
        }
        // Position 16 is the last column, CREATETIME, and is read back from column offset + 15
        // through setDuration.
        stmt.bindLong(16, entity.getDuration());
    }

    @Override
    public void bindValues(DatabaseStatement stmt, DownloadEntity entity) {
        // Same mapping as the SQLiteStatement overload, through greenDAO's Database abstraction.
        // Any change to positions or getters has to be made in both overloads, or the two
        // statement types would write different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSongId());
 
        Long songListId = entity.getParentId();
        if (songListId != null) {
            stmt.bindLong(3, songListId);
        }
        stmt.bindLong(4, entity.getSize());
        stmt.bindString(5, entity.getName());
        stmt.bindString(6, entity.getArtist());
        stmt.bindLong(7, entity.getProgress());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
        stmt.bindLong(9, entity.getTotalSize());
 
        String album = entity.getCoverUrl();
        if (album != null) {
            stmt.bindString(10, album);
        }
        stmt.bindLong(11, entity.getCreateTime());
 
        String resource = entity.getFileName();
        if (resource != null) {
            stmt.bindString(12, resource);
        }
 
        String filepath = entity.getLocalPath();
        if (filepath != null) {
            stmt.bindString(13, filepath);
        }
        stmt.bindLong(14, entity.getFinishTime());
 
        String fileformat = entity.getMd5();
        if (fileformat != null) {
            stmt.bindString(15, fileformat);
        }
        stmt.bindLong(16, entity.getDuration());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column 0 (_id) is read. The offset lets the key be read from a cursor where this
        // table's columns start after another table's, for example at offset 16 in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadEntity readEntity(Cursor cursor, int offset) {
        // Passes all 16 columns to the constructor in table order. Only the six nullable columns
        // (2, 7, 9, 11, 12, 14) are checked with isNull, so SQL NULL reaches the entity as Java
        // null; the rest are NOT NULL and are read directly.
        DownloadEntity entity = new DownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // rid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // songListId
            cursor.getLong(offset + 3), // userid
            cursor.getString(offset + 4), // name
            cursor.getString(offset + 5), // artist
            cursor.getLong(offset + 6), // artistid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // album
            cursor.getLong(offset + 8), // albumid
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
    public void readEntity(Cursor cursor, DownloadEntity entity, int offset) {
        // Refreshes an existing instance in place. Each setter here is the partner of the getter
        // bound one position higher in bindValues, for example setFinishTime with column 13 and
        // getFinishTime with position 14.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
        entity.setSongId(cursor.getLong(offset + 1)); // rid
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2)); // songListId
        entity.setSize(cursor.getLong(offset + 3)); // userid
        entity.setName(cursor.getString(offset + 4)); // name
        entity.setArtist(cursor.getString(offset + 5)); // artist
        entity.setProgress(cursor.getLong(offset + 6)); // artistid
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)); // album
        entity.setTotalSize(cursor.getLong(offset + 8)); // albumid
        entity.setCoverUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)); // resource
        entity.setCreateTime(cursor.getLong(offset + 10)); // downsize
        entity.setFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)); // filepath
        entity.setLocalPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)); // fileformat
        entity.setFinishTime(cursor.getLong(offset + 13)); // filesize
        entity.setMd5(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)); // bkpicurl
        entity.setDuration(cursor.getLong(offset + 15)); // createtime
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(DownloadEntity entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY it is SQLite's rowid, so the insert's row id is the
        // new key; storing it makes hasKey true from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownloadEntity entity) {
        // Accepts a null entity and returns null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DownloadEntity entity) {
        // Unlike getKey, a null entity throws NullPointerException here. The result is true only
        // once an id has been set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Properties of entity DownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal equals the cursor column index, so Properties.Name (ordinal 4, column
         * NAME) is the column readEntity reads at offset + 4.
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
}
