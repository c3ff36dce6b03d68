/*
 * Maps ListEntity objects to and from the SQLite table list through greenDAO's AbstractDao.
 * createTable builds the table and an index on _id, and dropTable removes it. bindValues fills 16
 * positional statement parameters from the getters, and readEntity fills entities from cursor
 * columns starting at an offset; parameter n and column n−1 always name the same column. A null id
 * means not yet inserted, and the insert's row id is written back into the entity.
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
 * DAO for table "list".
*/
public class ListEntityDao extends AbstractDao<ListEntity, Long> {

    /**
     * The SQL strings below write the name out literally, so a rename must change them as well as
     * this constant.
     */
    public static final String TABLENAME = "list";

    /**
     * Passes both arguments straight to AbstractDao and keeps no other state.
     */
    public ListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index, so with ifNotExists true an
        // existing table or index is left alone, and with false either statement fails if its
        // object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order sets the cursor indexes 0–15 and the bind positions 1–16. Column 14 is the
        // lowercase quoted "extends", which Properties.Extend must repeat exactly. An id of NULL
        // on insert makes AUTOINCREMENT assign a new, larger id.
        db.execSQL("CREATE TABLE " + constraint + "\"list\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLOUDID\" INTEGER NOT NULL ," + // 1: cloudid
                "\"RADIOID\" INTEGER NOT NULL ," + // 2: radioid
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"SHOWNAME\" TEXT NOT NULL ," + // 4: showname
                "\"UID\" INTEGER NOT NULL ," + // 5: uid
                "\"USERNAME\" TEXT NOT NULL ," + // 6: username
                "\"TYPE\" TEXT NOT NULL ," + // 7: type
                "\"PICTURE\" TEXT NOT NULL ," + // 8: picture
                "\"LISTPATH\" TEXT NOT NULL ," + // 9: listpath
                "\"VERSION\" INTEGER NOT NULL ," + // 10: version
                "\"SYNCFLAG\" INTEGER NOT NULL ," + // 11: syncflag
                "\"LISTSOURCE\" TEXT," + // 12: listsource
                "\"ISWIFIDOWNFLAG\" INTEGER NOT NULL ," + // 13: iswifidownflag
                "\"extends\" TEXT," + // 14: extend
                "\"CREATETIME\" TEXT);"); // 15: createtime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "LIST_INDEX " +
                "ON \"list\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so LIST_INDEX needs no separate statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"list\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, ListEntity entity) {
        // Clears old bindings so the nullable slots 13, 15 and 16 stay NULL when their values are
        // null instead of keeping an earlier entity's values.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCloudId());
        stmt.bindLong(3, entity.getRadioId());
        // Name, showName, username, type, picture and listPath are bound with no null check;
        // Android's bindString throws IllegalArgumentException on null, matching their NOT NULL
        // columns.
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getShowName());
        stmt.bindLong(6, entity.getUid());
        stmt.bindString(7, entity.getUsername());
        stmt.bindString(8, entity.getType());
        stmt.bindString(9, entity.getPicture());
        stmt.bindString(10, entity.getListPath());
        // The int fields version and syncFlag widen to long for bindLong and come back through
        // getInt in readEntity.
        stmt.bindLong(11, entity.getVersion());
        stmt.bindLong(12, entity.getSyncFlag());
 
        String listSource = entity.getListSource();
        if (listSource != null) {
            stmt.bindString(13, listSource);
        }
        stmt.bindLong(14, entity.getIsWifiDownFlag());
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(15, extend);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(16, createTime);
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, ListEntity entity) {
        // Same mapping through greenDAO's Database abstraction; changes to positions or getters
        // must be made in both overloads so both statement types write the same columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCloudId());
        stmt.bindLong(3, entity.getRadioId());
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getShowName());
        stmt.bindLong(6, entity.getUid());
        stmt.bindString(7, entity.getUsername());
        stmt.bindString(8, entity.getType());
        stmt.bindString(9, entity.getPicture());
        stmt.bindString(10, entity.getListPath());
        stmt.bindLong(11, entity.getVersion());
        stmt.bindLong(12, entity.getSyncFlag());
 
        String listSource = entity.getListSource();
        if (listSource != null) {
            stmt.bindString(13, listSource);
        }
        stmt.bindLong(14, entity.getIsWifiDownFlag());
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(15, extend);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(16, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id; the offset lets this table's columns start after another table's in the
        // same cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ListEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, which is the constructor's parameter order. Only
        // listsource, extend and createtime (columns 12, 14, 15) are nullable and get isNull
        // checks; the rest are NOT NULL and are read directly.
        ListEntity entity = new ListEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cloudid
            cursor.getLong(offset + 2), // radioid
            cursor.getString(offset + 3), // name
            cursor.getString(offset + 4), // showname
            cursor.getLong(offset + 5), // uid
            cursor.getString(offset + 6), // username
            cursor.getString(offset + 7), // type
            cursor.getString(offset + 8), // picture
            cursor.getString(offset + 9), // listpath
            cursor.getInt(offset + 10), // version
            cursor.getInt(offset + 11), // syncflag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // listsource
            cursor.getInt(offset + 13), // iswifidownflag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // extend
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // createtime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ListEntity entity, int offset) {
        // Overwrites every field of an existing instance from the row, so no value from its
        // earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
        entity.setCloudId(cursor.getLong(offset + 1)); // cloudid
        entity.setRadioId(cursor.getLong(offset + 2)); // radioid
        entity.setName(cursor.getString(offset + 3)); // name
        entity.setShowName(cursor.getString(offset + 4)); // showname
        entity.setUid(cursor.getLong(offset + 5)); // uid
        entity.setUsername(cursor.getString(offset + 6)); // username
        entity.setType(cursor.getString(offset + 7)); // type
        entity.setPicture(cursor.getString(offset + 8)); // picture
        entity.setListPath(cursor.getString(offset + 9)); // listpath
        entity.setVersion(cursor.getInt(offset + 10)); // version
        entity.setSyncFlag(cursor.getInt(offset + 11)); // syncflag
        entity.setListSource(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)); // listsource
        entity.setIsWifiDownFlag(cursor.getInt(offset + 13)); // iswifidownflag
        entity.setExtend(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)); // extend
        entity.setCreateTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)); // createtime
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(ListEntity entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so SQLite's rowid, which makes the insert's row id the
        // entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ListEntity entity) {
        // Accepts a null entity and returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ListEntity entity) {
        // Dereferences entity, so a null argument throws NullPointerException; returns true once
        // any id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Properties of entity ListEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column index and the last argument is the quoted column name.
         * For example Extend has ordinal 14 and column "extends", which matches readEntity's
         * offset + 14 and the CREATE statement.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cloudid = new Property(1, long.class, "cloudid", false, "CLOUDID");
        public final static Property Radioid = new Property(2, long.class, "radioid", false, "RADIOID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Showname = new Property(4, String.class, "showname", false, "SHOWNAME");
        public final static Property Uid = new Property(5, long.class, "uid", false, "UID");
        public final static Property Username = new Property(6, String.class, "username", false, "USERNAME");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Picture = new Property(8, String.class, "picture", false, "PICTURE");
        public final static Property Listpath = new Property(9, String.class, "listpath", false, "LISTPATH");
        public final static Property Version = new Property(10, int.class, "version", false, "VERSION");
        public final static Property Syncflag = new Property(11, int.class, "syncflag", false, "SYNCFLAG");
        public final static Property Listsource = new Property(12, String.class, "listsource", false, "LISTSOURCE");
        public final static Property Iswifidownflag = new Property(13, int.class, "iswifidownflag", false, "ISWIFIDOWNFLAG");
        public final static Property Extend = new Property(14, String.class, "extend", false, "extends");
        public final static Property Createtime = new Property(15, String.class, "createtime", false, "CREATETIME");
    }
}
