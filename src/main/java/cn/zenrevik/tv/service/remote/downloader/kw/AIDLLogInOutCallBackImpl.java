/*
 * Receives the Binder login and logout callbacks and forwards each result to one LogInOutCallBack
 * delegate. The delegate is held in a static field shared by every instance and set through
 * setDelegate.
 */
package cn.zenrevik.tv.service.remote.downloader.kw;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.MsgMgr.Runner;
import cn.zenrevik.common.utils.KwDebug;

public class AIDLLogInOutCallBackImpl extends AIDLLogInOutCallBack.Stub {
    public static LogInOutCallBack callBack;

    
    public static void setDelegate(LogInOutCallBack callback) {
        KwDebug.mustMainThread();
        if (callBack != callback) {
            callBack = callback;
        }
    }

    
    public void LogInResult(final int result) {
        if (callBack != null) {
            // The null check runs here, but the runner reads the static field again when it runs,
            // so whichever delegate is set at that moment gets the result.
            MsgMgr.syncRun(new Runner() {
                public void call() {
                    AIDLLogInOutCallBackImpl.callBack.LogInResult(result);
                }
            });
        }
    }

    
    public void LogOutResult(final int result) {
        if (callBack != null) {
            MsgMgr.syncRun(new Runner() {
                public void call() {
                    AIDLLogInOutCallBackImpl.callBack.LogOutResult(result);
                }
            });
        }
    }
}
