package com.priterel.music.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.priterel.music.Host;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * The app's dialogs as the screens open them: the first-run agreement (J1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class ViewsDialogTest {

    private ApiServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = Host.start(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static void key(UserAgreeDialog dialog, int action, int keyCode) {
        dialog.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    @Test
    public void agreementShowsThePrivacyTextAndAgreeStoresConsentAndContinues() throws Exception {
        final List<Integer> results = new ArrayList<>();
        UserAgreeDialog dialog = new UserAgreeDialog(activity, results::add);
        dialog.show();
        final TextView text = (TextView) dialog.findViewById(R.id.tv_useragrement);
        waitFor(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString().startsWith("Privacy policy"));
        assertEquals(1, server.hits("/set/about"));

        key(dialog, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, (int) SharedPreferencesUtil.get("agreedialog", 0));
        assertEquals(1, results.size());
        assertEquals(1, (int) results.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leftChoosesRefuseWithoutAgreeingAndRightGoesBackToAgree() {
        final List<Integer> results = new ArrayList<>();
        UserAgreeDialog dialog = new UserAgreeDialog(activity, results::add);
        dialog.show();
        assertTrue(dialog.isOnC);

        // the refuse button gets the selection; a press now would exit the app (System.exit)
        key(dialog, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        assertFalse(dialog.isOnC);
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());
        assertEquals(0, (int) SharedPreferencesUtil.get("agreedialog", 0));

        key(dialog, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(dialog.isOnC);
        dialog.findViewById(R.id.iv_useragree_ok).performClick();
        assertEquals(1, (int) SharedPreferencesUtil.get("agreedialog", 0));
        assertEquals(1, results.size());
        assertFalse(dialog.isShowing());
    }
}
