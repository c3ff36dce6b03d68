/*
 * Defines and opens the greenDAO schema of six tables at SCHEMA_VERSION 1. The constructor
 * registers each DAO class so the base class can build one config per table, and newSession passes
 * those configs to a new DaoSession. OpenHelper creates every table when the database file is new.
 * DevOpenHelper handles a version change by dropping every table and recreating it, which discards
 * all stored rows.
 */
package cn.zenrevik.tv.database.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database database, boolean ifNotExists) {
        // Each table is created without IF NOT EXISTS, whatever ifNotExists says, so this call
        // only works where the tables are absent, as in onCreate or after dropAllTables.
        CachePathMusicFileDao.createTable(database, false);
        DownloadEntityDao.createTable(database, false);
        DownPathMusicFileDao.createTable(database, false);
        ListEntityDao.createTable(database, false);
        MusicEntityDao.createTable(database, false);
        TempPlayListEntityDao.createTable(database, false);
    }

    public static void dropAllTables(Database database, boolean ifExists) {
        // Each drop uses IF EXISTS regardless of ifExists, so a missing table is not an error.
        CachePathMusicFileDao.dropTable(database, true);
        DownloadEntityDao.dropTable(database, true);
        DownPathMusicFileDao.dropTable(database, true);
        ListEntityDao.dropTable(database, true);
        MusicEntityDao.dropTable(database, true);
        TempPlayListEntityDao.dropTable(database, true);
    }

    @Override
    public AbstractDaoSession newSession() {
        // Sessions default to the Session identity scope; the overload below lets the caller
        // choose another.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, and DaoSession looks up each of these six classes in it
        // by class.
        registerDaoClass((Class) CachePathMusicFileDao.class);
        registerDaoClass(DownloadEntityDao.class);
        registerDaoClass((Class) DownPathMusicFileDao.class);
        registerDaoClass(ListEntityDao.class);
        registerDaoClass(MusicEntityDao.class);
        registerDaoClass(TempPlayListEntityDao.class);
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version ");
            sb.append(oldVersion);
            sb.append(" to ");
            sb.append(newVersion);
            sb.append(" by dropping all tables");
            // The drop must come before onCreate, because onCreate creates the tables without IF
            // NOT EXISTS and would fail on tables that still exist.
            DaoMaster.dropAllTables(database, true);
            onCreate(database);
        }

    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {
        protected OpenHelper(Context context, String name) {
            // Passing SCHEMA_VERSION makes the platform helper call onCreate for a new file and
            // onUpgrade when the stored version is lower.
            super(context, name, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database database) {
            DaoMaster.createAllTables(database, false);
        }

    }
}
