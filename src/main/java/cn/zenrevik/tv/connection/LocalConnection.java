/*
 * Connects to LocalService through one static instance created when the class loads. On bind it
 * wraps the binder as AIDLLocalInterface and calls onConnect. On loss it clears that interface
 * and, from an async task, notifies DownloadMgr, may reconnect, and then asks the play delegate to
 * restart.
 */
package cn.zenrevik.tv.connection;

import android.os.IBinder;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.tv.service.PlayProxyStatus;
import cn.zenrevik.tv.service.local.AIDLLocalInterface;
import cn.zenrevik.tv.service.local.LocalService;
import cn.zenrevik.tv.service.remote.downloader.DownloadMgr;
import cn.zenrevik.tv.service.remote.kwplayer.PlayManager;

public class LocalConnection extends BaseServiceConnection {
    public AIDLLocalInterface localInterface;

    public static LocalConnection instance;

    public LocalConnection() {
        super();
        // When reached from the static initialiser, this check applies to the thread that first
        // loads the class.
        KwDebug.mustNotMainProgress();
        localInterface = null;
    }

    public static LocalConnection getInstance() {
        return instance;
    }

    static {
        instance = new LocalConnection();
    }

    public final Class<?> getServiceClass() {
        return LocalService.class;
    }

    public final void onBound(IBinder iBinder) {
        localInterface = AIDLLocalInterface.Stub.asInterface(iBinder);
        try {
            localInterface.onConnect();
        } catch (Throwable t) {
            KwDebug.classicAssert(false, t);
        }
    }

    public final void onDisconnected() {
        localInterface = null;
        // The status is sampled when the service is lost and compared again with the status inside
        // the async task.
        PlayProxyStatus status = PlayManager.getInstance().getStatus();
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            public void call() {
                DownloadMgr.onServiceDisconnected();
                PlayProxyStatus currentStatus = PlayManager.getInstance().getStatus();
                // Reconnects if the status changed in the meantime, or if it was anything other
                // than INIT or STOP. For example, INIT then INIT skips the reconnect, while STOP
                // then a different value reconnects.
                if (status != currentStatus || (status != PlayProxyStatus.INIT && status != PlayProxyStatus.STOP)) {
                    LocalConnection.this.connect(() -> restartPlayDelegate());
                }
            }

            private void restartPlayDelegate() {
                try {
                    if (LocalConnection.this.playDelegate != null) {
                        LocalConnection.this.playDelegate.PlayDelegate_OnRestart();
                    }
                } catch (Throwable t) {
                    KwDebug.classicAssert(false, t);
                }
            }
        });
    }

    public final AIDLLocalInterface getLocalInterface() {
        return localInterface;
    }
}
