/*
 * Android service that hosts the remote side of the app. A static initializer tries to load two
 * native libraries and records success in gbLoadP2PLib, which gates every JNIP2P call. onCreate,
 * which on Android O and later first enters the foreground with a notification channel, creates
 * the play, download and login handler threads and the binder, configures P2P, and attaches a
 * network observer. onBind notifies or connects the local connection and returns that binder, and
 * onDestroy disconnects, logs out through JniManager, releases the player and clears callbacks.
 * The handlers and binder are static and are not reset, so a later onCreate in the same process
 * reuses them.
 */
package cn.zenrevik.tv.service.remote;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.observers.AppObserver;
import cn.zenrevik.common.observers.IAppObserver;
import cn.zenrevik.common.p2p.JNIP2P;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.tv.connection.LocalConnection;
import cn.zenrevik.tv.connection.RemoteConnection;
import cn.zenrevik.tv.service.local.AIDLLocalInterface;
import cn.zenrevik.tv.service.remote.downloader.DownloadMgr;
import cn.zenrevik.tv.service.remote.downloader.kw.JniManager;
import cn.zenrevik.tv.service.remote.kwplayer.PlayManager;

/**
 * Description： 远程服务
 */
public final class RemoteService extends Service {
    public static final String TAG = "RemoteService";

    /**
     * Created once per process by init; the binder is built with this handler, so it must exist
     * first.
     */
    public static ThreadMessageHandler playThreadHandler;

    public static ThreadMessageHandler downloadThreadHandler;

    public static ThreadMessageHandler loginThreadHandler;

    public static AIDLRemoteInterfaceImpl remoteInterface;

    public static boolean gbLoadP2PLib = false;

    static {
        // Any Throwable, including a failure to load the second library after the first succeeds,
        // leaves the flag false.
        try {
            System.loadLibrary("p2p");
            System.loadLibrary("tvdecode");
            gbLoadP2PLib = true;
        } catch (Throwable e) {
            gbLoadP2PLib = false;
        }
    }

    public static ThreadMessageHandler getPlayThreadHandler() {
        return playThreadHandler;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        LogMgr.d("RemoteService onBind");

        // An existing local interface is notified directly, and its exceptions are only logged;
        // otherwise a fresh connect is started.
        AIDLLocalInterface localInterface = LocalConnection.getInstance().getLocalInterface();
        if (localInterface != null) {
            try {
                localInterface.onConnect();
            } catch (Exception e) {
                LogMgr.e(TAG, e);
            }
        } else {
            LocalConnection.getInstance().connect(null);
        }

        IntentFilter filter;
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.setPriority(Integer.MAX_VALUE);
        // onCreate always runs before onBind, so init has already set this static binder.
        return remoteInterface;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // On Android O and later, the notification needs a channel, and startForeground with id 1
        // keeps the service in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("TV", "HifiMusic Remote", NotificationManager.IMPORTANCE_HIGH);

            NotificationManager notificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(this.getApplicationContext(),"TV");

            startForeground(1,builder.build());
        }

        init(this);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalConnection.getInstance().disconnect();

        // Logs out through the native manager before the player and callbacks are released.
        JniManager.kwunInit("10000000", "PASSWORD_PLACEHOLDER","devicetype");
        uninit();
    }

    public IAppObserver appObserver = new AppObserver() {
        @Override
        public void IAppObserver_NetworkStateChanged(boolean isNetConnected, boolean isActivity) {
            // Forwards network changes to P2P only if the native libraries loaded.
            if (gbLoadP2PLib) {
                JNIP2P.enableNetwork(isNetConnected);
            }
        }
    };

    private void init(RemoteService service) {
        // Each null check makes init repeatable, creating only the parts still missing in this
        // process.
        if (playThreadHandler == null) {
            playThreadHandler = new ThreadMessageHandler();
            //初始化kwplayer
            PlayManager.getInstance().init(playThreadHandler);
        }

        if (downloadThreadHandler == null) {
            //初始化download
            downloadThreadHandler = new ThreadMessageHandler();
            DownloadMgr.init(downloadThreadHandler);
        }

        if (remoteInterface == null) {
            // Must follow the play handler's creation above, because the constructor stores that
            // handler as the binder's static one.
            remoteInterface = new AIDLRemoteInterfaceImpl(playThreadHandler);
        }

        if (loginThreadHandler == null) {
            loginThreadHandler = new ThreadMessageHandler();
            // Hands the login thread to the binder's static field, which setLogInOutCallBack
            // checks.
            AIDLRemoteInterfaceImpl.setLoginOutThreadHandler(loginThreadHandler);
        }

        if (gbLoadP2PLib) {
            JNIP2P.init();
            JNIP2P.enableNetwork(true);
            LogMgr.e("Cache KwDirs:", "before set path to p2p return path 111");
            // The P2P cache directory is set only after init and the network is enabled.
            JNIP2P.SetCachePath(KwDirs.getDir(KwDirs.P2PCACHE));
            JNIP2P.SetInstallSource("ExampleVendor");
        }

        // Paired with the detach in uninit, so the observer is registered once for each
        // create/destroy cycle.
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, appObserver);
    }

    private void uninit() {
        /*释放播放器资源*/
        PlayManager.getInstance().release();

        MsgMgr.detachMessage(MsgID.OBSERVER_APP, appObserver);

        /*清除远程接口的不必要回调成员变量*/
        LocalConnection.getInstance().setPlayDelegate(null);
        // Clears the play and login callbacks held by both connections, so none outlives the
        // service.
        RemoteConnection.getInstance().setLogInOutCallBack(null);
        RemoteConnection.getInstance().setPlayDelegate(null);
    }
}
