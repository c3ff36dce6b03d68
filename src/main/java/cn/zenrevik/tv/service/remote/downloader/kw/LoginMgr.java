/*
 * Performs the native login and logout on the service side and reports each outcome to a Binder
 * callback. A single instance is created in the static initializer. g_logined holds the last
 * native login result and is reset to -1 on logout. Both paths refresh the download cache after
 * changing login state. setLogInOutCallback must be called before either path can report a result.
 */
package cn.zenrevik.tv.service.remote.downloader.kw;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.MsgMgr.Runner;
import cn.zenrevik.common.utils.DeviceIdUtil;
import cn.zenrevik.tv.service.remote.downloader.DownCacheMgr;

public final class LoginMgr {
    public static int g_logined = -1;
    public static LoginMgr instance;
    public final String TAG;
    public AIDLLogInOutCallBack logInOutCallBack;

    static {
        instance = new LoginMgr();
    }

    public LoginMgr() {
        this.TAG = "LoginMgr";
        this.logInOutCallBack = null;
    }

    public static LoginMgr getInstance() {
        return instance;
    }

    public final void setLogInOutCallback(AIDLLogInOutCallBack callback) {
        LogMgr.i(this.TAG, "setLogInOutCallback");
        this.logInOutCallBack = callback;
    }

    public final void login(String userName, String password, String opeder, String item, String extend) {
        // the last native argument is the device id, not the given extend value
        int result = g_logined = JniManager.kwInit(userName, password, opeder, item, DeviceIdUtil.getDeviceId());
        DownCacheMgr.getInstance();
        DownCacheMgr.refresh();
        try {
            // If no callback has been set, this call throws a NullPointerException that the catch
            // only logs, so the result is kept only in g_logined.
            this.logInOutCallBack.LogInResult(result);
        } catch (Throwable e) {
            LogMgr.e(this.TAG, e);
        }
    }

    public final void logout(String userName, String item, String extend) {
        LogMgr.i(this.TAG, "logout");
        g_logined = -1;
        DownCacheMgr.getInstance();
        DownCacheMgr.refresh();
        JniManager.kwunInit(userName, item, extend);
        // The logout result is always 0. It is handed to MsgMgr.asyncRun after the native call
        // returns, whereas login reports in line on the caller's thread.
        MsgMgr.asyncRun(new Runner() {
            public void call() {
                if (LoginMgr.this.logInOutCallBack != null) {
                    try {
                        LoginMgr.this.logInOutCallBack.LogOutResult(0);
                    } catch (Throwable e) {
                        LogMgr.e(LoginMgr.this.TAG, e);
                    }
                }
            }
        });
    }
}
