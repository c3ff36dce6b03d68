/*
 * Robolectric tests that start the app from its launcher intent on a landscape TV configuration
 * with a paused main looper. They drive it with remote key names through a Driver, then check the
 * screens, dialogs and stored preferences, and how many requests the ApiServer started by Host
 * recorded. setUp starts that server and clears SpUtil's cached preferences, and tearDown stops
 * it, so each test sees the agreement dialog of a first run. The helpers build on one another:
 * launch starts the app, until polls the driver for a condition, and main runs the first-run path
 * through to a TabMainActivity with both of its dialogs closed. hits counts requests by exact
 * path, so a test can assert how often each endpoint was asked.
 */
package com.priterel.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.priterel.music.activity.AlbumInfoActivity;
import com.priterel.music.activity.MenuActivity;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.SongListActivity;
import com.priterel.music.activity.SongPlayActivity;
import com.priterel.music.activity.SplashActivity;
import com.priterel.music.activity.TabMainActivity;
import com.priterel.music.activity.UserLoginActivity;
import com.priterel.music.activity.VipActivity;
import com.priterel.music.fragment.ArtistFragment;
import com.priterel.music.model.SearchAllArtistModel;
import com.priterel.music.utils.FileUtils;
import com.priterel.music.utils.SharedPreferencesUtil;
import com.priterel.music.utils.SpUtil;
import com.priterel.music.view.MainNoticeDialog;
import com.priterel.music.view.MainVipNoticeDialog;
import com.priterel.music.view.RecordListDialog;
import com.priterel.music.view.UpdateAppDialog;
import com.priterel.music.view.UserAgreeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * The start jobs from the launcher, as a user starts the app and drives it with the remote, against the
 * API stand-in; then the rules they rest on: the splash chain with and without a cached recommend
 * list, the notice routing with its login gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StartJobsTest {

    private Application app;
    private ApiServer server;
    /**
     * Tests that relaunch the app replace this with a new Driver, so the second launch is tracked
     * apart from the first.
     */
    private Driver driver;

    @Before
    public void setUp() throws Exception {
        // A system property lives for the whole JVM, so tearDown clears it again and no other test
        // class sees the 500.
        System.setProperty("exoplayer.standin.durationMs", "500");
        app = RuntimeEnvironment.getApplication();
        server = Host.start(app);
        SpUtil.preferences = null; // a new process: the app's cached preferences of the last test are gone
        driver = new Driver();
    }

    @After
    public void tearDown() {
        System.clearProperty("exoplayer.standin.durationMs");
        // Pairs with Host.start in setUp; each test gets its own server and its own request log.
        Host.stop();
    }

    private Activity launch() throws Exception {
        // This is the intent the package manager hands a launcher, so the splash chain runs
        // exactly as it does on a real start.
        return driver.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 1000);
    }

    private void until(BooleanSupplier done) throws Exception {
        // Polls at most 40 times with 500 ms of settling between checks, so the driver gets up to
        // 40 × 500 = 20,000 ms before the assertion. The loop stops as soon as done holds.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) driver.settle(500);
        // done is checked once more here. On failure the message holds the top activity class,
        // every shown dialog and every recorded request, which shows where the flow stopped.
        assertTrue(top() + " " + ShadowDialog.getShownDialogs() + " " + server.requests(), done.getAsBoolean());
    }

    /** First run up to the main screen with its two dialogs closed. */
    private TabMainActivity main() throws Exception {
        launch();
        // On a first run the agreement dialog sits over the splash, and DPAD_CENTER accepts it.
        driver.keys(500, "DPAD_CENTER");
        // showing() counts only the notice and VIP-reminder dialogs. Waiting for 2 makes sure both
        // replies have arrived before any BACK is pressed.
        until(() -> driver.activity() instanceof TabMainActivity && showing() == 2);
        // The two BACK presses close both dialogs whichever of them came first; the assertion
        // below checks that none is left.
        driver.keys(300, "BACK", "BACK");
        assertNull(driver.dialog());
        return (TabMainActivity) driver.activity();
    }

    /** Requests to this path exactly. */
    private int hits(String path) {
        int n = 0;
        for (String r : server.requests()) {
            // Takes the second space-separated token of the request line and drops any query
            // string. For example "GET /index/recommend?x=1 HTTP/1.1" counts for /index/recommend,
            // but a request to /index/recommendvip does not.
            if (r.split(" ")[1].split("\\?")[0].equals(path)) n++;
        }
        return n;
    }

    /** The notice and VIP-reminder dialogs come in the order their replies arrive. */
    private static int showing() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ShadowDialog keeps dismissed dialogs in its list, so isShowing() filters out the
            // ones already closed.
            if (d.isShowing() && (d instanceof MainNoticeDialog || d instanceof MainVipNoticeDialog)) n++;
        }
        return n;
    }

    private Class<?> top() {
        // Null once the app has closed its last activity, as after the second BACK in the
        // double-back test.
        return driver.activity() == null ? null : driver.activity().getClass();
    }

    @Test
    public void firstRunAgreesPlaysTheIntroAndOpensTheMainScreen() throws Exception {
        launch();
        assertTrue(driver.activity() instanceof SplashActivity);
        // A fresh run shows the agreement dialog before the splash moves on.
        assertTrue(driver.dialog() instanceof UserAgreeDialog);
        driver.keys(500, "DPAD_CENTER");
        // Accepting stores agreedialog as 1; the later-run test relies on this to skip the dialog.
        assertEquals(1, SharedPreferencesUtil.get("agreedialog", 0));
        until(() -> driver.activity() instanceof TabMainActivity);
        assertEquals(1, SharedPreferencesUtil.get("conf_video", 0));
        // One launch asks /getip exactly once, which the later-run test counts on when it expects
        // 2 over two launches.
        assertEquals(1, hits("/getip"));
        assertTrue(hits("/index/recommend") > 0);
        assertTrue(hits("/index/vinylstyle") > 0);
        // The a00 file turns up in the app cache dir only after the main screen is reached, so
        // this test polls for it instead of asserting at once.
        until(() -> new File(FileUtils.getCacheDirPath(app), "a00").exists());
        assertTrue(MyApplication.getInstance().serviceConnected);
    }

    @Test
    public void splashChainUsesTheCachedRecommendListOnALaterRun() throws Exception {
        // The first run fills the cached recommend list. The request counts are taken after it, so
        // the asserts below measure only the second launch.
        main();
        int recommend = hits("/index/recommend");
        int vinylstyle = hits("/index/vinylstyle");
        driver = new Driver();
        launch();
        // agreedialog is already stored, so no dialog blocks this launch and no key press is
        // needed.
        assertNull(driver.dialog());
        until(() -> driver.activity() instanceof TabMainActivity);
        // Neither recommend endpoint nor vinylstyle is asked again: the splash chain goes on with
        // its cached list.
        assertEquals(recommend, hits("/index/recommend"));
        assertEquals(0, hits("/index/recommendvip"));
        assertEquals(vinylstyle, hits("/index/vinylstyle"));
        // One /getip per launch: 1 from main() and 1 from this launch, 2 in all.
        assertEquals(2, hits("/getip"));
    }

    @Test
    public void splashChainGoesOnWhenItsConfigRequestFails() throws Exception {
        // Nothing listens on port 1 of the loopback address, so requests sent while this property
        // holds fail to connect. The next line points later requests back to the server.
        System.setProperty("music.server", "http://127.0.0.1:1");
        launch();
        System.setProperty("music.server", server.baseUrl());
        driver.keys(500, "DPAD_CENTER");
        until(() -> driver.activity() instanceof TabMainActivity);
        // No request to /index/splash reached the server, yet the chain still reached the main
        // screen and asked /getip once.
        assertEquals(0, hits("/index/splash"));
        assertEquals(1, hits("/getip"));
    }

    @Test
    public void mainScreenDialogsMenuAndDoubleBack() throws Exception {
        launch();
        driver.keys(500, "DPAD_CENTER");
        until(() -> showing() == 2);
        // The account SDK starts with the main screen: its key, then the device's auto login.
        until(() -> MyApplication.getInstance().loopEnabled);
        assertEquals(1, hits("/app/v1/key"));
        // The two dialogs show in the order their replies arrive, so the VIP reminder may be on
        // top and is closed first.
        if (driver.dialog() instanceof MainVipNoticeDialog) driver.keys(300, "BACK");
        assertTrue(driver.dialog() instanceof MainNoticeDialog);
        // DPAD_CENTER on the notice opens the song list it points to.
        driver.keys(1000, "DPAD_CENTER");
        assertEquals(SongListActivity.class, top());
        driver.keys(1000, "BACK");
        assertEquals(TabMainActivity.class, top());
        if (driver.dialog() instanceof MainVipNoticeDialog) driver.keys(300, "BACK");
        assertNull(driver.dialog());
        driver.keys(1000, "MENU");
        assertEquals(MenuActivity.class, top());
        driver.keys(1000, "BACK");
        assertEquals(TabMainActivity.class, top());
        // With focus moved left, BACK only moves focus to main_view2 and does not start the exit.
        driver.keys(300, "DPAD_LEFT", "BACK");
        assertEquals(R.id.main_view2, driver.focus().getId());
        // The first BACK at the tab bar only shows the exit toast checked below; the next BACK
        // then closes the activity, leaving driver.activity() null.
        driver.keys(300, "BACK");
        assertEquals(TabMainActivity.class, top());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        driver.keys(300, "BACK");
        assertNull(driver.activity());
    }

    @Test
    public void updateCheckShowsANewerVersionAndHandsItsPackageToTheInstaller() throws Exception {
        main();
        // The catalog's version is not newer at first, so the first check shows no
        // UpdateAppDialog.
        until(() -> hits("/checkupdate") == 1);
        driver.settle(500);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateAppDialog));
        // Setting versioncode to 2 in the catalog makes the second launch's /checkupdate report a
        // newer version.
        server.catalog.getAsJsonObject("update").addProperty("versioncode", 2);
        driver = new Driver();
        launch();
        until(() -> driver.activity() instanceof TabMainActivity && hits("/checkupdate") == 2);
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateAppDialog && d.isShowing()));
        while (!(driver.dialog() instanceof UpdateAppDialog)) driver.keys(300, "BACK");
        assertTrue(driver.texts().contains("A new version is ready to install."));
        // Confirming starts the download; the install intent shows up only after it finishes,
        // hence the until.
        driver.keys(300, "DPAD_CENTER");
        // driver.systemIntents holds intents handed outside the app; the installer is reached
        // through an ACTION_VIEW.
        until(() -> driver.systemIntents.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
        Intent install = driver.systemIntents.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is offered through the app's FileProvider authority rather than as a raw
        // file path.
        assertEquals("com.priterel.music.fileprovider", install.getData().getAuthority());
        // The bytes saved to files/update.apk must be exactly the body the server gave for the
        // package path.
        assertEquals("stand-in package /media/update/music-1.1.apk", new String(Files.readAllBytes(new File(app.getFilesDir(), "update.apk").toPath())));
    }

    @Test
    public void deepLinkThroughTheSplashOpensTheVinylTab() throws Exception {
        Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The link rides on the launcher intent, so it passes through the splash. from=3 is what
        // this test expects to land on the vinyl tab.
        link.setData(Uri.parse("music://open?from=3"));
        driver.launch(link, 1000);
        driver.keys(500, "DPAD_CENTER");
        until(() -> driver.activity() instanceof TabMainActivity && showing() == 2);
        driver.keys(300, "BACK", "BACK");
        // After both dialogs close, focus rests on main_view4 and the vinyl tab's style and album
        // names are on screen.
        assertEquals(R.id.main_view4, driver.focus().getId());
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("Jazz", "Late Set")));
    }

    @Test
    public void noticeRoutesByIntentTypeBehindItsLoginGate() throws Exception {
        TabMainActivity tab = main();
        // The notice fields are set by hand, then onRemind is called as the dialog's confirm
        // would. loginRequired "1" with no user sends a guest to login with from "choice" +
        // intentType, which gives choice7.
        tab.intentType = "7";
        tab.intentValue = "sl1";
        tab.loginRequired = "1";
        tab.remindDialog.onRemind();
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the onRemind just before it.
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("choice7", next.getStringExtra("from"));
        // With a user id set, the same type 7 notice passes the gate and opens the song list, with
        // intentValue as s_sid.
        MyApplication.getInstance().userId = server.userId();
        tab.remindDialog.onRemind();
        next = shadowOf(tab).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sl1", next.getStringExtra("s_sid"));
        // Type 10 leads to VipActivity, and the logged-in user still passes the gate.
        tab.intentType = "10";
        tab.remindDialog.onRemind();
        assertEquals(VipActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendTileShowsItsImageAndPlaysItsSong() throws Exception {
        TabMainActivity tab = main();
        // DPAD_DOWN moves to the first recommend tile, whose iv1 image must already have loaded.
        driver.keys(1000, "DPAD_DOWN");
        assertNotNull(((ImageView) tab.findViewById(R.id.iv1)).getDrawable());
        driver.keys(2000, "DPAD_CENTER");
        assertEquals(SongPlayActivity.class, top());
        assertEquals("1001", driver.activity().getIntent().getStringExtra("sid"));
    }

    @Test
    public void categoryGenreTileAsksAGuestToLogIn() throws Exception {
        main();
        // Left to the category tab, down to a genre tile, then open it. A guest is sent to login,
        // with from set to mvtovinychoice.
        driver.keys(1000, "DPAD_LEFT", "DPAD_DOWN", "DPAD_CENTER");
        assertEquals(UserLoginActivity.class, top());
        assertEquals("mvtovinychoice", driver.activity().getIntent().getStringExtra("from"));
    }

    @Test
    public void albumTabTileOpensItsSong() throws Exception {
        main();
        driver.keys(1000, "DPAD_RIGHT");
        assertTrue(driver.texts().contains("Moon Picks"));
        driver.keys(1000, "DPAD_DOWN", "DPAD_CENTER");
        assertEquals(SongPlayActivity.class, top());
        assertEquals("1003", driver.activity().getIntent().getStringExtra("sid"));
    }

    @Test
    public void artistTabOpensTheArtistsSongs() throws Exception {
        main();
        driver.keys(1000, "DPAD_RIGHT", "DPAD_RIGHT");
        assertTrue(driver.texts().contains("Aria Lane"));
        // Down twice reaches the first artist. Opening it starts AlbumInfoActivity with the
        // artist's name as title.
        driver.keys(1000, "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER");
        assertEquals(AlbumInfoActivity.class, top());
        assertEquals("Aria Lane", driver.activity().getIntent().getStringExtra("title"));
    }

    @Test
    public void vinylTabRepeatsAFailingStyleRequestOnlyAFewTimes() throws Exception {
        // The server now answers the album style request with status 1, which the vinyl tab treats
        // as a failure.
        server.setAlbumStyleStatus(1);
        main();
        driver.settle(3000);
        // After 3000 ms of settling there are 4 requests: the first one plus three repeats, and no
        // more.
        assertEquals(4, hits("/front/album/albumstyle"));
    }

    @Test
    public void artistTabAddsTheNextPageOnceAfterGoingBackToTheLetters() throws Exception {
        // letter A: 40 artists, two pages of the stand-in's 30
        for (int i = 1; i <= 39; i++) {
            // Ids x1..x39 and names Alto 1..Alto 39 are all distinct, so a page added twice would
            // show up in the name set below.
            server.catalog.getAsJsonArray("artists").add(JsonParser.parseString("{\"id\":\"x" + i + "\",\"name\":\"Alto " + i + "\"}"));
        }
        ArtistFragment artist = main().artistFragment;
        // into the grid; its third row asks for page 2
        driver.keys(1000, "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN");
        // Page 2 adds the last 10 of the 40, so a size of 40 means it has arrived.
        until(() -> artist.artists.size() == 40);
        // up to the letters and down again, then Back to the letters and down again
        driver.keys(1000, "DPAD_UP", "DPAD_UP", "DPAD_UP", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN");
        // Leaving the grid and coming back must not ask for page 2 again.
        assertEquals(40, artist.artists.size());
        driver.keys(1000, "BACK", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN");
        Set<String> names = new HashSet<>();
        for (SearchAllArtistModel.SearchArtistDetail a : artist.artists) names.add(a.artist);
        assertEquals(40, artist.artists.size());
        // 40 distinct names among 40 entries: no artist was added twice.
        assertEquals(40, names.size());
    }

    @Test
    public void artistTabAsksAFailedLetterAgainAndDropsALateReply() throws Exception {
        TabMainActivity tab = main();
        ArtistFragment artist = tab.artistFragment;
        // Right twice to the artist tab, then down into letter A, whose artists fill the grid.
        driver.keys(1000, "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN");
        // From here on, requests under /searchartist/ fail until the prefix is cleared below.
        server.setFailing("/searchartist/");
        driver.keys(1000, "DPAD_RIGHT");
        // B's page 1 fails: the grid keeps A's artists and page goes back
        until(() -> artist.page == 0);
        assertEquals("Aria Lane", artist.artists.get(0).artist);
        // from the tab down to B again: asked again
        server.setFailing(null);
        // Focus goes back to the tab, so the next DPAD_DOWN enters letter B again and triggers a
        // second request.
        tab.findViewById(R.id.main_tab_artist).requestFocus();
        driver.keys(1000, "DPAD_DOWN");
        until(() -> "Blue Harbor".equals(artist.artists.get(0).artist));
        // Two requests for B: the failed one and the one after the failure was cleared.
        assertEquals(2, hits("/searchartist/byfirst/B"));
        // C is asked, then B comes from the cache before C's reply: C's reply is dropped
        artist.loadArtistPage(2, 1, false);
        artist.loadArtistPage(1, 1, false);
        until(() -> hits("/searchartist/byfirst/C") == 1);
        driver.settle(1000);
        // After C's request was counted and 1000 ms more of settling, the grid still starts with
        // B's first artist: the late reply was not applied.
        assertEquals("Blue Harbor", artist.artists.get(0).artist);
    }

    @Test
    public void artistTabMarkedVisibleBeforeItsViewDoesNothing() {
        // as a pager does for its current page before the fragment's view exists
        new ArtistFragment().setUserVisibleHint(true);
    }

    @Test
    public void vinylTabOpensAnAlbumsSongListDialog() throws Exception {
        main();
        // Three rights reach the vinyl tab, whose style and album names are checked.
        driver.keys(1000, "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
        assertTrue(driver.texts().containsAll(Arrays.asList("Jazz", "Late Set", "Moon Over Vinyl")));
        // Down into the albums, left to one album, then open it. The song list opens in a
        // RecordListDialog.
        driver.keys(1000, "DPAD_DOWN", "DPAD_LEFT", "DPAD_CENTER");
        until(() -> driver.dialog() instanceof RecordListDialog);
        assertTrue(driver.texts().containsAll(Arrays.asList("Moonlit Standard", "40 M", "04:05")));
        // Two rights move focus onto a song row's root view.
        driver.keys(500, "DPAD_RIGHT", "DPAD_RIGHT");
        assertEquals(R.id.dialog_recitem_root, driver.focus().getId());
        // Opening the song closes the dialog; the toast and adEnabled below show the turntable
        // path that followed.
        driver.keys(1000, "DPAD_CENTER");
        assertFalse(driver.dialog() instanceof RecordListDialog);
        // The decoder SDK's licence stand-in refuses, so the turntable stays uninitialised.
        assertFalse(MyApplication.getInstance().adEnabled);
        assertEquals("黑胶唱机正在初始化，请稍后重试~", ShadowToast.getTextOfLatestToast());
    }
}
