/*
 * Each test gets a fresh HttpServer on a free loopback port serving AccountStub under /app/v1/,
 * the music.server property pointing at it, and reset SDK singletons with a new FunSdkHelper.
 * After the test the property is cleared and the server stopped. Subclasses call init() first,
 * then drive the SDK screens with startedScreen, type, click and dial. They poll with waitFor,
 * because the callbacks arrive only after the main looper runs. Init and Login keep what the
 * callbacks received in volatile fields, so a waitFor condition can read them.
 */
package com.obrilor.sdk.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrilor.sdk.account.R;
import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.obrilor.sdk.api.callback.IFunLoginCallback;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.LoginPaySession;
import com.obrilor.sdk.internal.task.TaskManager;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import apistub.AccountStub;

/**
 * Runs the account SDK against the account stand-in (apistub.AccountStub) on a local port, with
 * the server setting (music.server) pointing at it; the SDK's singletons start empty each test.
 */
public abstract class AccountSdkTestBase {

    protected HttpServer server;
    protected AccountStub stub;
    protected Application app;
    protected FunSdkHelper helper;

    @Before
    public void startServer() throws Exception {
        stub = new AccountStub();
        // Port 0 lets the system choose a free port, so repeated runs do not collide; a backlog of
        // 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/app/v1/", stub);
        server.start();
        // The chosen port is known only after binding, so it is read back from the server.
        System.setProperty("music.server", "http://127.0.0.1:" + server.getAddress().getPort());
        app = RuntimeEnvironment.getApplication();
        FunSdkHelper.instance = null;
        TaskManager.instance = null;
        AccountStore.INSTANCE.accounts = null;
        AccountStore.INSTANCE.userId = null;
        AccountStore.INSTANCE.token = null;
        LoginPaySession.INSTANCE.clear();
        helper = FunSdkHelper.getInstance();
    }

    @After
    public void stopServer() {
        // Clearing the property keeps later tests from reaching this stopped server.
        System.clearProperty("music.server");
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (the SDK's tasks answer on their own thread). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs whatever the SDK posted to the main thread, so callbacks delivered there
            // fire before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so a condition that becomes true just
            // at the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected Init init() throws InterruptedException {
        Init init = new Init();
        helper.init(app, init);
        // Returns once either callback has fired; the caller tells success from failure by status
        // or errCode.
        waitFor(() -> init.done);
        return init;
    }

    /** The SDK screen that FunSdkHelper asked to start, started. */
    protected BaseActivity startedScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup takes the activity through create, start, resume and visible, so its views can be
        // found and clicked.
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    protected static void type(BaseActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(BaseActivity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Presses the register screen's keypad keys. */
    protected static void dial(BaseActivity screen, String digits) {
        int[] ids = {R.id.digital_0, R.id.digital_1, R.id.digital_2, R.id.digital_3, R.id.digital_4,
                R.id.digital_5, R.id.digital_6, R.id.digital_7, R.id.digital_8, R.id.digital_9};
        for (char c : digits.toCharArray()) {
            // The character's offset from '0' picks the key: '7' gives index 7 and R.id.digital_7.
            // A character other than 0 to 9 gives an index outside the array and throws.
            click(screen, ids[c - '0']);
        }
    }

    protected static class Init implements IFunInitCallback {
        /**
         * Each callback sets done after the other field, so a reader that sees done as true also
         * sees status or errCode.
         */
        volatile boolean done;
        volatile String status;
        volatile int errCode;

        @Override
        public void onInitSuccess(String status) {
            this.status = status;
            done = true;
        }

        @Override
        public void onInitFailed(int errCode, String errMsg) {
            this.errCode = errCode;
            done = true;
        }
    }

    protected static class Login implements IFunLoginCallback {
        volatile GameAccount account;
        volatile int errCode;
        /**
         * Counts success, failure and cancel alike, so a test can check that the login was
         * answered exactly once.
         */
        volatile int calls;

        @Override
        public void onLoginSuccess(GameAccount account) {
            this.account = account;
            calls++;
        }

        @Override
        public void onLoginFailed(int errCode, String errMsg) {
            this.errCode = errCode;
            calls++;
        }

        @Override
        public void onLoginCancelled(int code) {
            calls++;
        }
    }
}
