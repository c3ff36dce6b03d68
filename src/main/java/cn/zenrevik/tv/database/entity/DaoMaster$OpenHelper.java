package cn.zenrevik.tv.database.entity;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class DaoMaster$OpenHelper extends DatabaseOpenHelper {
    protected DaoMaster$OpenHelper() {
        super(null, null, 0);
    }

    @Override
    public void onCreate(Database database) {
        // Runs only when the database is first created, before any table exists.
        DaoMaster.createAllTables(database, false);
    }

}
