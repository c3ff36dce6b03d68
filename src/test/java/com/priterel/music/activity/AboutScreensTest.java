/*
 * Robolectric tests that build the About, Agreement, DeviceInfo and folder screens directly with
 * Robolectric.buildActivity, against the ApiServer started by Host. start sets the component on
 * whatever intent it is given, so an intent caught from a click can be replayed to build the next
 * screen with its extras. waitFor lets real time and main-looper time pass together until a
 * condition holds. The About text comes from /set/about through UrlCache, and the second test
 * checks that a fresh cache file stops a second request while a file aged by a day does not.
 */
package com.priterel.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.priterel.music.Host;
import com.priterel.music.R;
import com.priterel.music.utils.UrlCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import cn.zenrevik.common.utils.KwDirs;

/**
 * About, Agreement, DeviceInfo and the folder screen, started as the host starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class AboutScreensTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass replaces only the component, so the extras on an intent caught from a click are
        // kept.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep plus 50 ms of main-looper time, about 5 s in all.
        // The sleep gives work on other threads time to finish; idleFor runs what it posted to the
        // main thread.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The shadow removes the intent it returns, so each click yields the intent it started, or
        // null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aboutLoadsBothTextsAndOpensThemAndDeviceInfo() throws Exception {
        final AboutActivity about = start(AboutActivity.class, new Intent());
        waitFor(() -> about.privacyPolicy != null);
        // Only one /set/about request was made while both texts loaded.
        assertEquals(1, server.hits("/set/about"));

        Intent agreement = click(about, R.id.about_2);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // Building AgreementActivity from the caught intent shows the texts carried in its extras.
        AgreementActivity shown = start(AgreementActivity.class, agreement);
        assertTrue(((TextView) shown.findViewById(R.id.tv_serviceagreement)).getText().toString().startsWith("User agreement"));
        assertTrue(((TextView) shown.findViewById(R.id.agree_title)).getText().toString().endsWith("用户协议"));

        Intent privacy = click(about, R.id.about_3);
        assertTrue(privacy.getStringExtra("agree").startsWith("Privacy policy"));
        assertTrue(privacy.getStringExtra("agreetitle").endsWith("隐私政策"));

        Intent device = click(about, R.id.about_1);
        DeviceInfoActivity info = start(DeviceInfoActivity.class, device);
        // The device screen's first line must start with a "v".
        assertTrue(((TextView) info.findViewById(R.id.tv_deviceinfo1)).getText().toString().startsWith("v"));
    }

    @Test
    public void aboutUsesFreshCacheAndAsksAgainWhenStale() throws Exception {
        final AboutActivity first = start(AboutActivity.class, new Intent());
        waitFor(() -> first.userAgreement != null);

        AboutActivity cached = start(AboutActivity.class, new Intent());
        // The text is there at once after setup, and the hit count below stays 1: the reply came
        // from the cache.
        assertNotNull(cached.userAgreement);
        assertEquals(1, server.hits("/set/about"));

        // Moving the cache file's modified time back 24 hours makes it stale, so the next About
        // must ask again, for 2 hits.
        assertTrue(UrlCache.cacheFile(RuntimeEnvironment.getApplication(), "http://api.music.example/set/about")
                .setLastModified(System.currentTimeMillis() - 24L * 3600 * 1000));
        final AboutActivity stale = start(AboutActivity.class, new Intent());
        waitFor(() -> stale.userAgreement != null);
        assertEquals(2, server.hits("/set/about"));
    }

    @Test
    public void mainShowsTheFolderPaths() {
        MainActivity main = start(MainActivity.class, new Intent());
        int[] ids = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6};
        // Paired with ids by index. Each click's toast must start with "KwDir." and end with " ="
        // plus the path KwDirs.getDir returns for that entry.
        int[] dirs = {KwDirs.LIBS, KwDirs.HOME, 7, 26, 9, KwDirs.DOWNLOAD};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            String path = KwDirs.getDir(dirs[i]);
            assertNotNull(path);
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(toast, toast.startsWith("KwDir.") && toast.endsWith(" =" + path));
        }
    }
}
