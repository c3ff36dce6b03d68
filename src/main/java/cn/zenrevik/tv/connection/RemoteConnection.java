/*
 * Connects to RemoteService through one static instance created when the class loads. On bind it
 * wraps the binder as AIDLRemoteInterface, registers a play delegate and a login callback with the
 * remote side, and calls onConnect. On loss it clears the interface and, unless the app is
 * exiting, reconnects asynchronously and reports a service reset to the play delegate.
 */
package cn.zenrevik.tv.connection;

import android.os.IBinder;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.tv.service.PlayDelegateErrorCode;
import cn.zenrevik.tv.service.local.AIDLPlayDelegateImpl;
import cn.zenrevik.tv.service.remote.AIDLRemoteInterface;
import cn.zenrevik.tv.service.remote.RemoteService;
import cn.zenrevik.tv.service.remote.downloader.kw.AIDLLogInOutCallBackImpl;

public class RemoteConnection extends BaseServiceConnection {
    public AIDLPlayDelegateImpl playDelegateImpl;
    public AIDLLogInOutCallBackImpl logInOutCallBackImpl;
    public AIDLRemoteInterface remoteInterface;

    public static RemoteConnection instance;

    public RemoteConnection() {
        remoteInterface = null;
    }

    public static RemoteConnection getInstance() {
        return instance;
    }

    static {
        instance = new RemoteConnection();
    }

    public final void onBound(IBinder iBinder) {
        remoteInterface = AIDLRemoteInterface.Stub.asInterface(iBinder);
        // The implementations are created once and reused on later binds; the setters also store
        // them in the base class fields.
        if (this.playDelegateImpl == null) {
            this.playDelegateImpl = new AIDLPlayDelegateImpl();
            setPlayDelegate(this.playDelegateImpl);
        }
        if (this.logInOutCallBackImpl == null) {
            this.logInOutCallBackImpl = new AIDLLogInOutCallBackImpl();
            setLogInOutCallBack(this.logInOutCallBackImpl);
        }
        try {
            // The delegate and callback are registered before onConnect. If one remote call
            // throws, the later calls are skipped and the throwable goes to classicAssert.
            this.remoteInterface.setDelegate(this.playDelegateImpl);
            this.remoteInterface.setLogInOutCallBack(this.logInOutCallBackImpl);
            this.remoteInterface.onConnect();
        } catch (Throwable t) {
            KwDebug.classicAssert(false, t);
        }
    }

    public final void triggerConnected() {
        super.triggerConnected();
    }

    public final Class<?> getServiceClass() {
        return RemoteService.class;
    }

    public final void onDisconnected() {
        remoteInterface = null;
        // No reconnect is attempted while the app is exiting.
        if (KwApp.isExiting()) {
            return;
        }
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            public void call() {
                RemoteConnection.this.connect(new ConnectListener() {
                    public void onConnected() {
                        try {
                            if (RemoteConnection.this.playDelegate != null) {
                                // The service-reset code is passed as its enum ordinal, and any
                                // throwable from the delegate is ignored.
                                RemoteConnection.this.playDelegate.PlayDelegate_Failed(PlayDelegateErrorCode.SERVICEREST.ordinal());
                            }
                        } catch (Throwable th) {
                        }
                    }
                });
            }
        });
    }

    public final AIDLRemoteInterface getRemoteInterface() {
        KwDebug.mustMainProgress();
        return remoteInterface;
    }
}
