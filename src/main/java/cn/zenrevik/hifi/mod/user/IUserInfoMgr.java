package cn.zenrevik.hifi.mod.user;

import cn.zenrevik.common.modulemgr.IModuleBase;
import cn.zenrevik.tv.service.remote.downloader.kw.LogInOutCallBack;

/**
 * 用户信息
 */
public interface IUserInfoMgr extends IModuleBase {

    /***
     * 初始化
     */
    int kwInit(String reqId, String userType, String appId, String deviceImei, String keyPrefix);

    /**
     * 反初始化
     */
    void kwunInit(String reqId, String appId, String deviceImei);

    /**
     * 监听登录状态
     */
    void setLogInOutCallBack(LogInOutCallBack callBack);
}
