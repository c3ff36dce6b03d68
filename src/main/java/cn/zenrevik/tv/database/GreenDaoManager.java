/*
 * Lazily opens the hifimusic.db database once and hands out its DAOs. getInstance uses
 * double-checked locking on a shared lock with a volatile field, so the helper and session are
 * built at most once. The static DAO getters go through getInstance.
 */
package cn.zenrevik.tv.database;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.tv.database.entity.CachePathMusicFileDao;
import cn.zenrevik.tv.database.entity.DaoMaster;
import cn.zenrevik.tv.database.entity.DaoSession;
import cn.zenrevik.tv.database.entity.DownPathMusicFileDao;

public class GreenDaoManager {
    public static Object lock = new Object();
    public static volatile GreenDaoManager instance=null;
    public DaoSession daoSession;

    public GreenDaoManager() {
        // greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(KwApp.getInstance(), "hifimusic.db");
        daoSession = (DaoSession) new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DownPathMusicFileDao getDownPathMusicFileDao(){
        return getInstance().daoSession.getDownPathMusicFileDao();
    }
    public static CachePathMusicFileDao getCachePathMusicFileDao(){
        return getInstance().daoSession.getCachePathMusicFileDao();
    }

    public static GreenDaoManager getInstance(){
        if(instance==null){
            synchronized (lock){
                if(instance==null){
                    instance=new GreenDaoManager();
                }
            }
        }

        return instance;
    }

}
