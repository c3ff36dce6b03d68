/*
 * Holds the two module singletons created by init(); until init() runs both getters return null,
 * and each further init() call builds new instances and passes them to ModMgr.addModule again.
 */
package cn.zenrevik.hifi.mod;

import cn.zenrevik.common.modulemgr.ModMgr;
import cn.zenrevik.hifi.mod.playcontrol.IPlayControl;
import cn.zenrevik.hifi.mod.playcontrol.PlayControlImpl;
import cn.zenrevik.hifi.mod.user.IUserInfoMgr;
import cn.zenrevik.hifi.mod.user.UserInfoMgrImpl;

/**
 * 模块管理：创建播放控制与用户模块并登记到 ModMgr。须在 ServiceMgr.connect() 之前调用 init()，
 * 播放控制模块才能收到服务连接完成的通知。
 */
public final class HifiModMgr {
    private static IPlayControl playControl;
    private static IUserInfoMgr userInfoMgr;

    public static void init() {
        playControl = new PlayControlImpl();
        ModMgr.addModule(playControl);
        userInfoMgr = new UserInfoMgrImpl();
        ModMgr.addModule(userInfoMgr);
    }

    public static IPlayControl getPlayControl() {
        return playControl;
    }

    public static IUserInfoMgr getUserInfoMgr() {
        return userInfoMgr;
    }
}
