/*
 * Drives the agreement dialog and the album track-list dialog under Robolectric against an
 * ApiServer started for each test, asserting what they store, request and start. setUp starts the
 * server through Host and builds a plain Activity to host the dialogs; tearDown stops it through
 * Host. waitFor pumps the main looper while polling a condition, so that replies posted back to
 * the main thread get handled. The favourite test reuses one Application object across its steps,
 * so the order of its userId and VIP changes matters.
 */
package com.priterel.music.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priterel.music.Host;
import com.priterel.music.R;
import com.priterel.music.activity.MyApplication;
import com.priterel.music.activity.UserLoginActivity;
import com.priterel.music.activity.VipActivity;
import com.priterel.music.model.RecordAlbumInfoModel;
import com.priterel.music.utils.SharedPreferencesUtil;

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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * The app's dialogs as the screens open them: the first-run agreement and the vinyl album's
 * track list with its favourite toggle, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class ViewsDialogTest {

    /**
     * Answers the app's HTTP calls and counts hits per path, which the tests read to see which
     * requests ran.
     */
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

    /**
     * Polls up to 100 times, each a 50 ms real sleep and then 50 ms of idled main-looper time, so
     * about 5 seconds at most, then fails if the condition is still false. Both steps are needed:
     * the sleep lets background requests finish, and the idle runs what they posted to the main
     * thread.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds the event with the two-argument KeyEvent constructor, so there is no repeat count or
     * meta state, and hands it to the dialog's own dispatch rather than the activity's.
     */
    private static void key(UserAgreeDialog dialog, int action, int keyCode) {
        dialog.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    @Test
    public void agreementShowsThePrivacyTextAndAgreeStoresConsentAndContinues() throws Exception {
        final List<Integer> results = new ArrayList<>();
        UserAgreeDialog dialog = new UserAgreeDialog(activity, results::add);
        dialog.show();
        final TextView text = (TextView) dialog.findViewById(R.id.tv_useragrement);
        // The agreement text arrives from /set/about after show() returns, so the check waits for
        // it instead of reading it at once.
        waitFor(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString().startsWith("Privacy policy"));
        assertEquals(1, server.hits("/set/about"));

        // Agree is selected after show(), so center on key-down accepts: the "agreedialog" flag
        // becomes 1, the callback receives 1 and the dialog closes.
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
        // isOnC is true right after show(), the same state the first test relies on when center
        // accepts.
        assertTrue(dialog.isOnC);

        // the refuse button gets the selection; a press now would exit the app (System.exit)
        key(dialog, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        // Left and right take effect on key-up; moving the selection leaves both the stored flag
        // and the callback list untouched.
        assertFalse(dialog.isOnC);
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());
        assertEquals(0, (int) SharedPreferencesUtil.get("agreedialog", 0));

        key(dialog, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(dialog.isOnC);
        // Clicking the agree view reaches the same accept path as center, with the same three
        // effects.
        dialog.findViewById(R.id.iv_useragree_ok).performClick();
        assertEquals(1, (int) SharedPreferencesUtil.get("agreedialog", 0));
        assertEquals(1, results.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void favouriteToggleNeedsLoginAndVipToAddButNotToRemove() throws Exception {
        // userId and VIP status live on this one Application object, so each step below sets them
        // before it builds its dialog.
        MyApplication app = MyApplication.getInstance();
        // One side with two entries, whose size and duration are given as strings.
        ArrayList<RecordAlbumInfoModel.AlbumInfoData> tracks = new Gson().fromJson(
                "[{\"mid\":1,\"name\":\"Side A\",\"list\":[{\"filesize\":\"1048576\",\"duration\":\"60\"},"
                        + "{\"filesize\":\"52428800\",\"duration\":\"245\"}]}]",
                new TypeToken<ArrayList<RecordAlbumInfoModel.AlbumInfoData>>() { }.getType());

        String cover = server.baseUrl() + "/img/vinyl/3001.png";
        // not logged in: the toggle opens the login screen and asks nothing
        app.userId = "0";
        // As a guest, the collect view only starts UserLoginActivity; after dismissing and idling,
        // /collection has still never been requested.
        RecordListDialog guest = new RecordListDialog(activity, "3001", "Moon Over Vinyl", "Moonlight Trio", cover, tracks, null);
        guest.show();
        guest.findViewById(R.id.iv_rlist_collect).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        guest.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.hits("/collection"));

        // logged in, not VIP: the "-1" query runs, adding sends the user to the VIP screen instead
        app.userId = server.userId();
        final RecordListDialog dialog = new RecordListDialog(activity, "3001", "Moon Over Vinyl", "Moonlight Trio", cover, tracks, null);
        dialog.show();
        // Opening as a logged-in user queries /collection once; the extra 100 ms idle lets its
        // reply be handled, and collected stays false.
        waitFor(() -> server.hits("/collection") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.collected);
        dialog.findViewById(R.id.iv_rlist_collect).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("云视听音乐会员 才可以收藏该曲目~", ShadowToast.getTextOfLatestToast());
        // The 200 ms sleep and idle give a late request time to land, so a count still at 1 shows
        // the non-VIP add sent nothing.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.hits("/collection"));
        assertFalse(dialog.collected);

        // VIP (set by the test): adding is sent and kept by the server
        app.setVipStatus(1);
        // With VIP set to 1, the click sends act=1 as the latest request, and collected turns true
        // once the reply is handled.
        dialog.findViewById(R.id.iv_rlist_collect).performClick();
        waitFor(() -> dialog.collected);
        assertTrue(server.requests().get(server.requests().size() - 1).contains("act=1"));

        // a dialog opened later finds it collected; removing needs no VIP
        dialog.dismiss();
        app.setVipStatus(0);
        // This dialog's opening query finds the track collected even with VIP at 0, and its click
        // removes it. That makes four requests in all: two opening queries, the add and the
        // remove.
        final RecordListDialog again = new RecordListDialog(activity, "3001", "Moon Over Vinyl", "Moonlight Trio", cover, tracks, null);
        again.show();
        waitFor(() -> again.collected);
        again.findViewById(R.id.iv_rlist_collect).performClick();
        waitFor(() -> !again.collected);
        assertEquals(4, server.hits("/collection"));
    }
}
