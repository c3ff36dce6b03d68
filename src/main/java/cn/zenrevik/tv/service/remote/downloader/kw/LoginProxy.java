/*
 * Client-side wrapper that forwards login, logout and callback registration to the remote service
 * through RemoteConnection. Login calls the remote kwInit on the caller's thread and disconnects
 * if the call throws. Logout posts the remote kwunInit as a task to the handler given to the
 * constructor and tries to reconnect if it throws. The handler sits in a static field, so the
 * latest constructor call decides where every instance posts logout, and a constructor must have
 * run before logout.
 */
package cn.zenrevik.tv.service.remote.downloader.kw;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.MsgMgr.Runner;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.tv.connection.BaseServiceConnection.ConnectListener;
import cn.zenrevik.tv.connection.RemoteConnection;

public class LoginProxy {
    public static final String TAG = "LoginProxy";
    public static ThreadMessageHandler threadHandler;

    public LoginProxy(ThreadMessageHandler handler) {
        threadHandler = handler;
    }

    private boolean asyncRun(Runner r) {
        MsgMgr.asyncRunTargetHandler(threadHandler.getHandler(), r);
        return true;
    }

    final void connectService() {
        if (!RemoteConnection.getInstance().isConnected()) {
            // Connects only when no connection is open, and passes no listener, so the caller gets
            // no notice when the connection completes.
            RemoteConnection.getInstance().connect((ConnectListener) null);
        }
    }

    public void login(String userName, String password, String opeder, String item, String extend) {
        LogMgr.i(TAG, "login");
        try {
            RemoteConnection.getInstance().getRemoteInterface().kwInit(userName, password, opeder, item, extend);
        } catch (Throwable e) {
            KwDebug.classicAssert(false, e);
            RemoteConnection.getInstance().disconnect();
        }
    }

    public void logout(final String account, final String deviceId, final String sysVer) {
        LogMgr.i(TAG, "logout");
        asyncRun(new Runner() {
            public void call() {
                try {
                    RemoteConnection.getInstance().getRemoteInterface().kwunInit(account, deviceId, sysVer);
                } catch (Throwable e) {
                    KwDebug.classicAssert(false, e);
                    LoginProxy.this.connectService();
                }
            }
        });
    }

    public void setLogInOutCallback(LogInOutCallBack callback) {
        AIDLLogInOutCallBackImpl.setDelegate(callback);
    }
}
