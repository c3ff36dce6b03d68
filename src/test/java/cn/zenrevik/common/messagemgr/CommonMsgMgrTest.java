/*
 * Robolectric tests of MsgMgr's observer lists and its two delivery modes. Recorder observers
 * append "name:success" to the shared calls list and note the thread they ran on, and initFinished
 * wraps one IAppObserver call in a Caller. Before and after each test the OBSERVER_APP list is
 * emptied and refilled from others, so observers registered elsewhere in the sandbox neither
 * receive these calls nor are lost. The tests cover a repeated attach, detach, a syncNotify from
 * another thread and an observer that detaches itself during dispatch.
 */
package cn.zenrevik.common.messagemgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.common.KwApp;
import cn.zenrevik.common.observers.AppObserver;
import cn.zenrevik.common.observers.IAppObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The message bus: MsgMgr posts a Caller that delivers an IAppObserver call on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KwApp.class)
public class CommonMsgMgrTest {

    private final List<String> calls = new ArrayList<>();

    private class Recorder extends AppObserver {
        final String name;
        Thread thread;

        Recorder(String name) {
            this.name = name;
        }

        @Override
        public void IAppObserver_InitFinished(boolean success) {
            thread = Thread.currentThread();
            calls.add(name + ":" + success);
        }
    }

    /**
     * Captures success, so the same Caller can be run for each attached observer.
     */
    private static Caller<IAppObserver> initFinished(final boolean success) {
        return new Caller<IAppObserver>() {
            @Override
            public void call() {
                ob.IAppObserver_InitFinished(success);
            }
        };
    }

    private final List<IObserverBase> others = new ArrayList<>();

    /** Observers left by other tests in this sandbox are set aside and put back afterwards. */
    @Before
    public void setAsideAppObservers() {
        others.addAll(MsgMgr.obLists.get(MsgID.OBSERVER_APP.ordinal()));
        MsgMgr.obLists.get(MsgID.OBSERVER_APP.ordinal()).clear();
    }

    @After
    public void restoreAppObservers() {
        MsgMgr.obLists.get(MsgID.OBSERVER_APP.ordinal()).clear();
        MsgMgr.obLists.get(MsgID.OBSERVER_APP.ordinal()).addAll(others);
    }

    @Test
    public void asyncNotifyReachesAttachedObserversAndNotDetachedOnes() {
        Recorder a = new Recorder("a");
        Recorder b = new Recorder("b");
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, a);
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, b);
        // Attaching a a second time adds no second entry: the first delivery below records a only
        // once.
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, a);

        MsgMgr.asyncNotify(MsgID.OBSERVER_APP, initFinished(true));
        // asyncNotify only posts to the main looper, so nothing is delivered until the looper is
        // idled.
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a:true, b:true]", calls.toString());

        MsgMgr.detachMessage(MsgID.OBSERVER_APP, a);
        MsgMgr.asyncNotify(MsgID.OBSERVER_APP, initFinished(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a:true, b:true, b:false]", calls.toString());
    }

    @Test
    public void syncNotifyFromAWorkerReturnsAfterDeliveryOnTheMainThread() throws Exception {
        Recorder a = new Recorder("a");
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, a);
        final List<String> seenOnReturn = new ArrayList<>();
        // syncNotify is called off the main thread here, so it has to hand the call to the main
        // thread and block until that call has run.
        Thread worker = new Thread(() -> {
            MsgMgr.syncNotify(MsgID.OBSERVER_APP, initFinished(true));
            seenOnReturn.addAll(calls);
        });
        worker.start();
        // The Robolectric main looper runs posted work only when idled, so the test idles it
        // repeatedly until the worker returns.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        assertEquals("[a:true]", seenOnReturn.toString());
        assertSame(Looper.getMainLooper().getThread(), a.thread);
    }

    @Test
    public void observerDetachingItselfDuringDispatchDoesNotSkipTheNext() {
        Recorder b = new Recorder("b");
        Recorder a = new Recorder("a") {
            @Override
            public void IAppObserver_InitFinished(boolean success) {
                super.IAppObserver_InitFinished(success);
                // a removes itself from the list while the list is being walked, and b must still
                // be called in this round.
                MsgMgr.detachMessage(MsgID.OBSERVER_APP, this);
            }
        };
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, a);
        MsgMgr.attachMessage(MsgID.OBSERVER_APP, b);

        MsgMgr.syncNotify(MsgID.OBSERVER_APP, initFinished(true));
        assertEquals("[a:true, b:true]", calls.toString());

        // With silence set, syncNotify delivers nothing, so b never records false. The finally
        // resets the static flag so later tests are not affected.
        MsgMgr.silence = true;
        try {
            MsgMgr.syncNotify(MsgID.OBSERVER_APP, initFinished(false));
        } finally {
            MsgMgr.silence = false;
        }
        assertFalse(calls.contains("b:false"));
    }
}
