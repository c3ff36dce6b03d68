package cn.zenrevik.tv.database;

import cn.zenrevik.tv.database.entity.CachePathMusicFileDao;
import cn.zenrevik.tv.database.entity.DaoSession;
import cn.zenrevik.tv.database.entity.DownPathMusicFileDao;

public class GreenDaoManager {
    public static Object lock = new Object();
    public static GreenDaoManager instance=null;

    public static DownPathMusicFileDao getDownPathMusicFileDao(){
        // Called only to create the singleton. Its return value is not used.
        getInstance();
        return ((DaoSession) null).getDownPathMusicFileDao();
    }
    public static CachePathMusicFileDao getCachePathMusicFileDao(){
        getInstance();
        return ((DaoSession) null).getCachePathMusicFileDao();
    }

    public static GreenDaoManager getInstance(){
        if(instance==null){
            // The check is repeated under the lock so that racing callers create only one
            // instance.
            synchronized (lock){
                if(instance==null){
                    instance=new GreenDaoManager();
                }
            }
        }

        return instance;
    }

}
