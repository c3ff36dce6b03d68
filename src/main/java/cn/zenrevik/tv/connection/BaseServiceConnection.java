/*
 * Manages one bound Android service: subclasses name the service class and get bind and loss
 * hooks, while this base class tracks the binder and a three-state status. connect queues callers
 * and binds through the application context. It uses a KwTrigger created with a count of 2 to
 * decide when queued listeners run. onServiceConnected and triggerConnected each feed that
 * trigger, and a binder that is already present fires it at once. disconnect and
 * onServiceDisconnected both reset the state, and connect, disconnect and triggerConnected check
 * for the main thread.
 */
package cn.zenrevik.tv.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwTrigger;
import cn.zenrevik.tv.service.remote.downloader.kw.AIDLLogInOutCallBack;
import cn.zenrevik.tv.service.remote.kwplayer.AIDLPlayDelegate;

import java.util.ArrayList;

public abstract class BaseServiceConnection implements ServiceConnection {
    public enum ConnectStatus {
        NO_CONNECT,
        BINDING,
        CONNECTED
    }

    public interface ConnectListener {
        void onConnected();
    }

    /**
     * Set by onServiceConnected and cleared on disconnect or service loss; isConnected reads this
     * field, not status.
     */
    public IBinder binder;
    public ConnectStatus status = ConnectStatus.NO_CONNECT;
    /**
     * Callers waiting for the current connect attempt; the trigger callback empties this list.
     */
    public ArrayList<ConnectListener> listeners = new ArrayList<>();
    /**
     * Created lazily by connect and nulled after its callback has run, so each new attempt gets a
     * fresh trigger.
     */
    public KwTrigger connectTrigger;

    public AIDLPlayDelegate playDelegate;
    public AIDLLogInOutCallBack logInOutCallBack;

    public abstract Class<?> getServiceClass();

    public void onBound(IBinder binder) {

    }

    public void onDisconnected() {

    }

    public final void disconnect() {
        KwDebug.mustMainThread();
        // Android does not call onServiceDisconnected for an explicit unbind, so status and binder
        // are reset here before unbinding.
        if (status == ConnectStatus.NO_CONNECT) {
            return;
        }

        status = ConnectStatus.NO_CONNECT;
        binder = null;

        KwApp.getInstance().getApplicationContext().unbindService(this);
    }

    public final void connect(ConnectListener listener) {
        KwDebug.mustMainThread();
        if (listener != null) {
            listeners.add(listener);
        }
        // While a bind is pending, the new listener only joins the queue and is served by the
        // existing trigger.
        if (status == ConnectStatus.BINDING) {
            return;
        }
        if (connectTrigger == null) {
            connectTrigger = new KwTrigger(2,  new KwTrigger.Listener() {
                @Override
                public void trigger(boolean ready) {
                    if (ready) {
                        status = ConnectStatus.CONNECTED;
                        // The list is drained from the end, so listeners run newest first. A
                        // listener added twice is called twice, because each pass removes only one
                        // equal entry.
                        while (!listeners.isEmpty()) {
                            ConnectListener cl = listeners.get(listeners.size() - 1);
                            cl.onConnected();
                            listeners.remove(cl);
                        }
                    } else {
                        status = ConnectStatus.NO_CONNECT;
                        // Pending listeners are notified even when binding failed
                        while (!listeners.isEmpty()) {
                            ConnectListener cl = listeners.get(listeners.size() - 1);
                            cl.onConnected();
                            listeners.remove(cl);
                        }
                    }
                    connectTrigger = null;
                }
            });
        }

        // Already bound: fire at once instead of binding again.
        if (binder != null) {
            connectTrigger.fire(true);
            return;
        }

        try {
            Context context = KwApp.getInstance().getApplicationContext();
            Intent intent = new Intent(context, getServiceClass());

            status = ConnectStatus.BINDING;
            boolean bindSuc = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            // A false return means the bind could not start, so queued listeners are released
            // through the trigger's failure branch.
            if (!bindSuc) {
                KwDebug.classicAssert(false);
                connectTrigger.fire(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public final void setLogInOutCallBack(AIDLLogInOutCallBack back) {
        this.logInOutCallBack = back;
    }

    public final void setPlayDelegate(AIDLPlayDelegate delegate) {
        this.playDelegate = delegate;
    }

    public final boolean isConnected() {
        return binder != null;
    }

    public void triggerConnected() {
        KwDebug.mustMainThread();
        if (connectTrigger != null) {
            connectTrigger.increment(true);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is stored before onBound runs, so subclass hooks and isConnected already see
        // it; the trigger is fed only afterwards.
        binder = service;
        onBound(service);
        if (connectTrigger != null) {
            connectTrigger.increment(true);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        status = ConnectStatus.NO_CONNECT;
        binder = null;
        onDisconnected();
    }
}
