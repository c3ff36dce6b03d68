/*
 * Brings up two services before the app counts as initialized: a remote connection and a locally
 * bound LocalService. connect() creates a shared trigger with a count of 2. The remote
 * connection's callback and onServiceConnected each increment it once, and its listener sets the
 * static status and notifies app observers of the result. onServiceConnected also lazily builds
 * the thread handlers and proxies that the static getters return. disconnect() unbinds and stops
 * the local service and tears down the remote side; all state sits in static fields shared by
 * every caller.
 */
package cn.zenrevik.tv.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.Caller;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.observers.IAppObserver;
import cn.zenrevik.common.utils.KwTrigger;
import cn.zenrevik.tv.connection.BaseServiceConnection;
import cn.zenrevik.tv.connection.LocalConnection;
import cn.zenrevik.tv.connection.RemoteConnection;
import cn.zenrevik.tv.service.local.DownloadHelper;
import cn.zenrevik.tv.service.local.LocalService;
import cn.zenrevik.tv.service.remote.downloader.kw.LoginProxy;

public class ServiceMgr implements ServiceConnection {
    public static final String TAG = "ServiceMgr";

    /**
     * Single ServiceConnection object passed to bindService; unbindService in disconnect must
     * receive this same instance.
     */
    public static ServiceMgr instance = new ServiceMgr();

    /**
     * Goes from NO_CONNECT to BINDING on a successful bind, then to CONNECTED or back to
     * NO_CONNECT when the trigger listener runs.
     */
    public static ConnectStatus status = ConnectStatus.NO_CONNECT;

    public static ThreadMessageHandler playThreadHandler;
    public static ThreadMessageHandler downloadThreadHandler;
    public static ThreadMessageHandler logInOutThreadHandler;

    public static PlayProxy playProxy;
    public static DownloadProxy downloadProxy;

    public static LoginProxy loginProxy;

    /**
     * Non-null only while a connect is pending; callbacks check it so that events arriving after
     * completion do nothing.
     */
    public static KwTrigger bindTrigger;

    public static void connect(final ConnectListener listener) {
        LogMgr.d("playProxy", "ServiceMgr.connect");
        // A second call while binding or connected is ignored, so only one trigger exists at a
        // time.
        if (status != ConnectStatus.NO_CONNECT) {
            LogMgr.d("playProxy", "status != ConnectStatus.NO_CONNECT return");
            return;
        }
        bindTrigger = new KwTrigger(2, new KwTrigger.Listener() {
            @Override
            public void trigger(final boolean ret) {
                // Cleared first so that any later remote or local callback skips its increment.
                bindTrigger = null;
                if (ret) {
                    status = ConnectStatus.CONNECTED;
                    LogMgr.d("playProxy", "ServiceMgr.onServiceConnected ConnectStatus.CONNECTED");
                    // Observers are notified asynchronously with the same result that set the
                    // status.
                    MsgMgr.asyncNotify(MsgID.OBSERVER_APP, new Caller<IAppObserver>() {
                        @Override
                        public void call() {
                            ob.IAppObserver_InitFinished(ret);
                        }
                    });
                } else {
                    status = ConnectStatus.NO_CONNECT;
                    LogMgr.d("playProxy", "ServiceMgr.onServiceConnected ConnectStatus.NO_CONNECT");
                    MsgMgr.asyncNotify(MsgID.OBSERVER_APP, new Caller<IAppObserver>() {
                        @Override
                        public void call() {
                            ob.IAppObserver_InitFinished(ret);
                        }
                    });
                }
            }
        });

        // A remote side that is already connected supplies one of the two increments at once.
        if (RemoteConnection.getInstance().isConnected()) {
            bindTrigger.increment(true);
        } else {
            RemoteConnection.getInstance().connect(new BaseServiceConnection.ConnectListener() {
                @Override
                public void onConnected() {
                    if (bindTrigger != null) {
                        bindTrigger.increment(true);
                    }
                }
            });
        }

        //绑定本地Service
        Context ctx = KwApp.getInstance().getApplicationContext();
        Intent intent = new Intent(ctx, LocalService.class);
        intent.putExtra("fromlocal",true);
        // The same instance is the ServiceConnection, so onServiceConnected supplies the second
        // increment.
        if (ctx.bindService(intent, instance, Context.BIND_AUTO_CREATE)) {
            status = ConnectStatus.BINDING;
        } else {
            LogMgr.d("playProxy", "ServiceMgr.onServiceConnected ctx.bindService failed");
            // A failed bind is handed to the trigger as a failure instead of waiting for an
            // increment that will never come.
            bindTrigger.fire(false);
        }
    }

    public static void disconnect() {
        Context ctx = KwApp.getInstance().getApplicationContext();
        // The local connection is unbound whenever it holds an interface, even if status already
        // reads NO_CONNECT.
        if(LocalConnection.getInstance().getLocalInterface() != null) {
            ctx.unbindService(LocalConnection.getInstance());
            ctx.stopService(new Intent(ctx, LocalService.class));
        }

        // Remote teardown runs only once per connect, so a repeated disconnect stops here.
        if (status == ConnectStatus.NO_CONNECT)
            return;

        status = ConnectStatus.NO_CONNECT;
        // Any Throwable from the remote kill call is logged and swallowed so the remote disconnect
        // and unbind still run.
        try {

            RemoteConnection.getInstance().getRemoteInterface().killYourself();
        } catch (Throwable e) {
            LogMgr.e(TAG, e);
        }
        RemoteConnection.getInstance().disconnect();
        ctx.unbindService(instance);

    }

    public static DownloadProxy getDownloadProxy() {
        return downloadProxy;
    }

    public static LoginProxy getLoginProxy() {
        return loginProxy;
    }

    public static PlayProxy getPlayProxy() {
        return playProxy;
    }

    /**
     * True only after the trigger reported success; BINDING still counts as not connected.
     */
    public static boolean isConnected() {
        return status == ConnectStatus.CONNECTED;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.content.ServiceConnection#onServiceConnected(android.content.
     * ComponentName, android.os.IBinder)
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Each handler and proxy is created once and kept across disconnects, so a later bind
        // reuses them; each handler is built before the proxy that takes it.
        if (playThreadHandler == null) {
            playThreadHandler = new ThreadMessageHandler();
        }
        if (downloadThreadHandler == null) {
            downloadThreadHandler = new ThreadMessageHandler();
            // The download helper is initialized once, with the same handler that the
            // DownloadProxy receives.
            DownloadHelper.init(downloadThreadHandler);
        }
        if (playProxy == null) {
            playProxy = new PlayProxy(playThreadHandler);
        }
        if (downloadProxy == null) {
            downloadProxy = new DownloadProxy(downloadThreadHandler);
        }
        if (logInOutThreadHandler == null) {
            logInOutThreadHandler = new ThreadMessageHandler();
        }
        if (loginProxy == null) {
            loginProxy = new LoginProxy(logInOutThreadHandler);
        }

        // Second of the two increments; null when no connect is pending, for example after the
        // trigger has already fired.
        if (bindTrigger != null) {
            bindTrigger.increment(true);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.content.ServiceConnection#onServiceDisconnected(android.content
     * .ComponentName)
     */
    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        // Only the status is reset here; handlers and proxies stay, and the trigger is not told.
        status = ConnectStatus.NO_CONNECT;
        LogMgr.d("playProxy", "ServiceMgr.onServiceDisconnected");
    }

    /**
     * Values held by the static status field.
     */
    public enum ConnectStatus {
        /**
         * 未连接服务
         */
        NO_CONNECT,
        /**
         * 正在连接
         */
        BINDING,
        /**
         * 已连接上
         */
        CONNECTED,
    }

    public interface ConnectListener {
        /**
         * 连接服务后回调
         */
        void onConnected();
    }
}
