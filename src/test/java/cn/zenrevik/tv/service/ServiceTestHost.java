package cn.zenrevik.tv.service;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.tv.connection.LocalConnection;
import cn.zenrevik.tv.connection.RemoteConnection;
import cn.zenrevik.tv.database.GreenDaoManager;
import cn.zenrevik.tv.service.local.AIDLPlayDelegateImpl;
import cn.zenrevik.tv.service.local.LocalService;
import cn.zenrevik.tv.service.remote.RemoteService;
import cn.zenrevik.tv.service.remote.downloader.kw.AIDLLogInOutCallBackImpl;
import cn.zenrevik.tv.service.remote.downloader.kw.LoginMgr;
import cn.zenrevik.tv.service.remote.kwplayer.PlayManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs one process and creates no bound service by itself. install() hands bindService
 * the binders of the app's own LocalService and RemoteService: each service is created with
 * Robolectric.buildService(..).create() and its onBind runs when the first connection asks for the
 * binder, in the order Android would run it. It also gives every MediaPlayer data source a
 * default length, so KwIjkPlayer plays, and clears the service layer's statics left by an earlier
 * test in this JVM. idle(ms) runs the main looper and the service threads while the clock moves
 * on by ms.
 */
public final class ServiceTestHost {
    /** Length of every media source unless a test sets its own ShadowMediaPlayer media info. */
    public static final int MEDIA_DURATION_MS = 200000;
    private static final long STEP_MS = 50;

    private ServiceTestHost() {
    }

    public static void install() {
        resetStatics();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION_MS, 0));
        Application app = RuntimeEnvironment.getApplication();
        hand(app, LocalService.class);
        hand(app, RemoteService.class);
    }

    /** Runs queued work on the main looper and the service threads, moving the clock on by ms. */
    public static void idle(long ms) {
        long done = 0;
        while (true) {
            for (int i = 0; i < 3; i++) {
                for (Looper looper : serviceLoopers()) {
                    shadowOf(looper).idle();
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (done >= ms) {
                return;
            }
            long step = Math.min(STEP_MS, ms - done);
            shadowOf(Looper.getMainLooper()).idleFor(step, TimeUnit.MILLISECONDS);
            done += step;
        }
    }

    private static List<Looper> serviceLoopers() {
        List<Looper> loopers = new ArrayList<>();
        for (ThreadMessageHandler h : new ThreadMessageHandler[]{ServiceMgr.playThreadHandler, ServiceMgr.downloadThreadHandler,
                ServiceMgr.logInOutThreadHandler, RemoteService.playThreadHandler, RemoteService.downloadThreadHandler,
                RemoteService.loginThreadHandler}) {
            if (h != null && !loopers.contains(h.getHandler().getLooper())) {
                loopers.add(h.getHandler().getLooper());
            }
        }
        return loopers;
    }

    private static void hand(Application app, Class<? extends Service> serviceClass) {
        Intent intent = new Intent(app, serviceClass);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, serviceClass),
                new LazyBinder(serviceClass, intent));
    }

    private static void resetStatics() {
        ServiceMgr.status = ServiceMgr.ConnectStatus.NO_CONNECT;
        ServiceMgr.bindTrigger = null;
        ServiceMgr.playThreadHandler = null;
        ServiceMgr.downloadThreadHandler = null;
        ServiceMgr.logInOutThreadHandler = null;
        ServiceMgr.playProxy = null;
        ServiceMgr.downloadProxy = null;
        ServiceMgr.loginProxy = null;
        RemoteConnection.instance = new RemoteConnection();
        LocalConnection.instance = new LocalConnection();
        RemoteService.playThreadHandler = null;
        RemoteService.downloadThreadHandler = null;
        RemoteService.loginThreadHandler = null;
        RemoteService.remoteInterface = null;
        PlayManager.instance = new PlayManager();
        LoginMgr.instance = new LoginMgr();
        LoginMgr.g_logined = -1;
        AIDLPlayDelegateImpl.delegate = null;
        AIDLLogInOutCallBackImpl.callBack = null;
        if (GreenDaoManager.instance != null) {
            GreenDaoManager.instance.daoSession.getDatabase().close();
        }
        GreenDaoManager.instance = null;
    }

    /**
     * The binder of a service that is created, and bound, when a connection first looks at it.
     */
    private static final class LazyBinder extends Binder {
        private final Class<? extends Service> serviceClass;
        private final Intent intent;
        private IBinder binder;

        LazyBinder(Class<? extends Service> serviceClass, Intent intent) {
            this.serviceClass = serviceClass;
            this.intent = intent;
        }

        private synchronized IBinder binder() {
            if (binder == null) {
                binder = Robolectric.buildService(serviceClass, intent).create().get().onBind(intent);
            }
            return binder;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return binder().queryLocalInterface(descriptor);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return binder().transact(code, data, reply, flags);
        }
    }
}
