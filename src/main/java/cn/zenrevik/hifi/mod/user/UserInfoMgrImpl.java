/*
 * Forwards login, logout and login-state callback registration to the login proxy held by
 * ServiceMgr, while init and release do nothing. Each of the three calls fetches the proxy first.
 * When it is null, the call invokes KwApp.exitApp and returns early, and kwInit then returns -1.
 */
package cn.zenrevik.hifi.mod.user;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.tv.service.ServiceMgr;
import cn.zenrevik.tv.service.remote.downloader.kw.LogInOutCallBack;

/**
 * 用户信息
 **/
public class UserInfoMgrImpl implements IUserInfoMgr {

    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    @Override
    public int kwInit(String reqId, String userType, String appId, String deviceImei, String keyPrefix) {
        if (ServiceMgr.getLoginProxy() == null) {
            KwApp.exitApp();
            return -1;
        }
        try {
            // Any exception thrown by login is caught and dropped, so a result of 0 only says that
            // the proxy existed.
            ServiceMgr.getLoginProxy().login(reqId, userType, appId, deviceImei, keyPrefix);
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public void kwunInit(String reqId, String appId, String deviceImei) {
        if (ServiceMgr.getLoginProxy() == null) {
            KwApp.exitApp();
            return;
        }
        ServiceMgr.getLoginProxy().logout(reqId, appId, deviceImei);
    }

    @Override
    public void setLogInOutCallBack(LogInOutCallBack callBack) {
        if (ServiceMgr.getLoginProxy() == null) {
            KwApp.exitApp();
            return;
        }
        ServiceMgr.getLoginProxy().setLogInOutCallback(callBack);
    }
}
