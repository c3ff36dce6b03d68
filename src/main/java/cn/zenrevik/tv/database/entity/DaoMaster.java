package cn.zenrevik.tv.database.entity;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates the table and index of every entity the session registers. Each table is created
     * without IF NOT EXISTS, so call this on a database that has none of them.
     */
    public static void createAllTables(Database database, boolean ifNotExists) {
        CachePathMusicFileDao.createTable(database, false);
        DownloadEntityDao.createTable(database, false);
        DownPathMusicFileDao.createTable(database, false);
        ListEntityDao.createTable(database, false);
        MusicEntityDao.createTable(database, false);
        TempPlayListEntityDao.createTable(database, false);
    }

    /**
     * Uses IF EXISTS, so it also works when some tables are missing. Dropping a table also removes
     * its index.
     */
    public static void dropAllTables(Database database, boolean ifExists) {
        CachePathMusicFileDao.dropTable(database, true);
        DownloadEntityDao.dropTable(database, true);
        DownPathMusicFileDao.dropTable(database, true);
        ListEntityDao.dropTable(database, true);
        MusicEntityDao.dropTable(database, true);
        TempPlayListEntityDao.dropTable(database, true);
    }

    @Override
    public AbstractDaoSession newSession() {
        // In a default session, loading the same key twice returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass((Class) CachePathMusicFileDao.class);
        registerDaoClass(DownloadEntityDao.class);
        registerDaoClass((Class) DownPathMusicFileDao.class);
        registerDaoClass(ListEntityDao.class);
        registerDaoClass(MusicEntityDao.class);
        registerDaoClass(TempPlayListEntityDao.class);
    }

}
