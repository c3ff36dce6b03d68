package cn.zenrevik.tv.database.entity;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class DaoMaster$OpenHelper extends DatabaseOpenHelper {
    protected DaoMaster$OpenHelper(Context context, String name) {
        super(context, name, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database database) {
        // Runs only when the database is first created, before any table exists.
        DaoMaster.createAllTables(database, false);
    }

}
