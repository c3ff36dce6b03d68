/*
 * Groups one DAO per table over one Database with one identity scope. The constructor clones each
 * table's DaoConfig from the map that DaoMaster built and gives the clone the requested scope. It
 * then builds the DAO on that clone and registers it under its entity class, so the base session
 * can route calls that take only an entity. Because every session clones its configs, identity
 * caches belong to a single session and are not shared with other sessions from the same
 * DaoMaster.
 */
package cn.zenrevik.tv.database.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    /**
     * These configs are this session's own clones, each carrying the scope set in the constructor.
     */
    public final DaoConfig cachePathMusicFileConfig;
    public final DaoConfig downloadEntityConfig;
    public final DaoConfig downPathMusicFileConfig;
    public final DaoConfig listEntityConfig;
    public final DaoConfig musicEntityConfig;
    public final DaoConfig tempPlayListEntityConfig;
    public final CachePathMusicFileDao cachePathMusicFileDao;
    public final DownloadEntityDao downloadEntityDao;
    public final DownPathMusicFileDao downPathMusicFileDao;
    public final ListEntityDao listEntityDao;
    public final MusicEntityDao musicEntityDao;
    public final TempPlayListEntityDao tempPlayListEntityDao;

    public DaoSession(Database database, IdentityScopeType identityScope, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(database);
        // map must hold an entry for each of the six DAO classes; a class not registered by
        // DaoMaster gives null, and the clone call then throws.
        this.cachePathMusicFileConfig = map.get(CachePathMusicFileDao.class).clone();
        // The scope is set on the clone, not on the shared config, so one session's scope and
        // cache do not reach another session.
        this.cachePathMusicFileConfig.initIdentityScope(identityScope);
        this.downloadEntityConfig = map.get(DownloadEntityDao.class).clone();
        this.downloadEntityConfig.initIdentityScope(identityScope);
        this.downPathMusicFileConfig = map.get(DownPathMusicFileDao.class).clone();
        this.downPathMusicFileConfig.initIdentityScope(identityScope);
        this.listEntityConfig = map.get(ListEntityDao.class).clone();
        this.listEntityConfig.initIdentityScope(identityScope);
        this.musicEntityConfig = map.get(MusicEntityDao.class).clone();
        this.musicEntityConfig.initIdentityScope(identityScope);
        this.tempPlayListEntityConfig = map.get(TempPlayListEntityDao.class).clone();
        this.tempPlayListEntityConfig.initIdentityScope(identityScope);
        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config at construction.
        this.cachePathMusicFileDao = new CachePathMusicFileDao(this.cachePathMusicFileConfig, this);
        this.downloadEntityDao = new DownloadEntityDao(this.downloadEntityConfig, this);
        this.downPathMusicFileDao = new DownPathMusicFileDao(this.downPathMusicFileConfig, this);
        this.listEntityDao = new ListEntityDao(this.listEntityConfig, this);
        this.musicEntityDao = new MusicEntityDao(this.musicEntityConfig, this);
        this.tempPlayListEntityDao = new TempPlayListEntityDao(this.tempPlayListEntityConfig, this);
        // Maps each entity class to its DAO, which the base session uses to find the DAO when a
        // call passes only an entity object.
        registerDao(CachePathMusicFile.class, this.cachePathMusicFileDao);
        registerDao(DownloadEntity.class, this.downloadEntityDao);
        registerDao(DownPathMusicFile.class, this.downPathMusicFileDao);
        registerDao(ListEntity.class, this.listEntityDao);
        registerDao(MusicEntity.class, this.musicEntityDao);
        registerDao(TempPlayListEntity.class, this.tempPlayListEntityDao);
    }

    /**
     * Only the two music-file DAOs have getters; the other four are reached through their public
     * final fields.
     */
    public final CachePathMusicFileDao getCachePathMusicFileDao() {
        return this.cachePathMusicFileDao;
    }

    public final DownPathMusicFileDao getDownPathMusicFileDao() {
        return this.downPathMusicFileDao;
    }

}
