package cn.zenrevik.tv.database.entity;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper {
    public DaoMaster$DevOpenHelper(Context context, String name) {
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
        // Any version change drops every table and recreates it, so all stored rows are lost on
        // upgrade.
        DaoMaster.dropAllTables(database, true);
        onCreate(database);
    }

}
