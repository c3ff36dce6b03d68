/*
 * Robolectric tests that build the MV and account screens directly with their intents against the
 * ApiServer from Host: QR login, VIP purchase, the user centre, MV playback, the MV topic and the
 * web page. setUp turns touch mode off before each test, as a remote-driven TV runs. The two wait
 * helpers differ in speed. waitFor sleeps 50 ms for every 50 ms of looper time and stops as soon
 * as a condition holds. run covers a fixed span of looper time with only a short sleep per step,
 * so playback clocks tied to the looper move fast. Several tests change the server's state between
 * steps (a scan, a payment, VIP) and then check what the app learns from it.
 */
package com.priterel.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priterel.music.Host;
import com.priterel.music.R;
import com.priterel.music.leanback.recycle.RecyclerViewTV;
import com.priterel.music.utils.SharedPreferencesUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * The MV and account screens, started as the host starts them, against the API stand-in:
 * the MV player, the MV topic, QR login, the user centre, VIP and the web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class MvAccountScreensTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Touch mode off makes focus and key handling behave as under a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        server = Host.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s, before the final assertion.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper (and so the player stand-in's clock) for ms of app time. */
    private static void run(long ms) throws InterruptedException {
        // Each step idles the looper 100 ms but sleeps only 5 ms. run(500) makes 5 steps: 500 ms
        // of looper time for about 25 ms of real time.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void qrLoginLogsTheUserInOverTheSocketAndRoutesByFrom() throws Exception {
        Intent intent = new Intent();
        // from=choice10 is what sends the user on to VipActivity once login succeeds.
        intent.putExtra("from", "choice10");
        final UserLoginActivity login = start(UserLoginActivity.class, intent);
        // A set drawable on the QR view is what shows that the login code arrived.
        waitFor(() -> ((ImageView) login.findViewById(R.id.iv_userqrimg)).getDrawable() != null);
        // scanLogin has the server report a scan; the app learns of it without any input from the
        // test.
        assertTrue(server.scanLogin());
        waitFor(login::isFinishing);
        assertEquals(server.userId(), MyApplication.getInstance().userId);
        // The id is stored both in MyApplication and in the userinfo preferences.
        assertEquals(server.userId(), login.getSharedPreferences("userinfo", 0).getString("id", ""));
        assertEquals(VipActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipShowsThePayItemsAndPayStaysUnpaid() throws Exception {
        MyApplication.getInstance().setUserId(server.userId());
        Intent intent = new Intent();
        // With fircard "20", the first pay item shows a price of ¥20.
        intent.putExtra("fircard", "20");
        final VipActivity vip = start(VipActivity.class, intent);
        final LinearLayout items = vip.findViewById(R.id.ll_vip_items);
        waitFor(() -> items.getChildCount() == 2);
        assertEquals("¥20", ((TextView) items.getChildAt(0).findViewById(R.id.tv_pay_price)).getText().toString());

        // Clicking the second item opens the pay dialog and creates an order on the server.
        items.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> server.lastOrderId() != null);
        server.setPaid(server.lastOrderId());
        waitFor(() -> server.hits("/checkvip/") > 0);
        run(500);
        // Even after the order is marked paid and /checkvip is asked, the VIP status stays 0 and
        // the screen stays open.
        assertEquals(0, MyApplication.getInstance().getVipStatus());
        assertFalse(vip.isFinishing());
    }

    @Test
    public void vipSendsAGuestToLoginFirst() throws Exception {
        // A user id of "0" is treated as a guest, so the pay item leads to login with from
        // choice10.
        MyApplication.getInstance().setUserId("0");
        final VipActivity vip = start(VipActivity.class, new Intent());
        final LinearLayout items = vip.findViewById(R.id.ll_vip_items);
        waitFor(() -> items.getChildCount() == 2);
        items.getChildAt(0).performClick();
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("choice10", next.getStringExtra("from"));
    }

    @Test
    public void userCentreShowsTheVipStateAndGatesCollections() throws Exception {
        MyApplication.getInstance().setUserId(server.userId());
        final UserCenterActivity notVip = start(UserCenterActivity.class, new Intent());
        // One /checkvip request, then run(300) lets the reply reach the screen before the button
        // text is read.
        waitFor(() -> server.hits("/checkvip/") == 1);
        run(300);
        assertEquals("开通VIP", text(notVip, R.id.tv_vipt));
        // A non-VIP user tapping the mp3 collections is sent to VipActivity.
        notVip.findViewById(R.id.ll_mp3).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(notVip).getNextStartedActivity().getComponent().getClassName());

        // Only after the server marks this user VIP does a new user centre read status 1 and open
        // the collections, with collecttype "1".
        server.setVip(server.userId(), true);
        final UserCenterActivity vip = start(UserCenterActivity.class, new Intent());
        waitFor(() -> MyApplication.getInstance().getVipStatus() == 1);
        run(300);
        assertEquals("续费VIP", text(vip, R.id.tv_vipt));
        vip.findViewById(R.id.ll_mp3).performClick();
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("collecttype"));
    }

    @Test
    public void videoPlayGoesOnToTheEntryAfterTheClickedOne() throws Exception {
        // With fullplaymode 2, the end of an MV plays the next playlist entry, which this test
        // asserts.
        SharedPreferencesUtil.put("fullplaymode", 2);
        Intent intent = new Intent();
        intent.putExtra("playpath", server.baseUrl() + "/media/mv/2001.m3u8");
        intent.putExtra("title", "MV");
        intent.putExtra("vid", "2001");
        intent.putExtra("vposition", "0");
        final VideoPlayActivity video = start(VideoPlayActivity.class, intent);
        waitFor(() -> video.playlist.size() == 3);
        // The playlist must be visible before its rows are laid out and can be clicked.
        video.playlistView.setVisibility(View.VISIBLE);
        waitFor(() -> video.playlistView.findViewHolderForAdapterPosition(1) != null);
        video.playlistView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // 200 ms is enough for the click to switch videoId to entry 1.
        run(200);
        assertEquals(video.playlist.get(1).v_id, video.videoId);
        // 6000 ms of looper time lets entry 1 end, so the screen moves on to entry 2 and shows its
        // title.
        run(6000);
        assertEquals(video.playlist.get(2).v_id, video.videoId);
        assertEquals(video.playlist.get(2).v_name, text(video, R.id.fl_play_title));
    }

    @Test
    public void videoPlayFromADeepLinkShowsItsTitleAndClosesWithTwoBacks() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("title", "MV");
        // The link's query gives the video url, id and title; the title "Deep" from the link is
        // shown instead of the "MV" extra.
        intent.setData(Uri.parse("music://video?videourl=" + server.baseUrl() + "/media/mv/2001.m3u8&videoid=2001&title=Deep"));
        final VideoPlayActivity video = start(VideoPlayActivity.class, intent);
        assertEquals("Deep", text(video, R.id.fl_play_title));
        waitFor(() -> video.player != null);
        // Each press is a key-down/key-up pair; the first pair alone does not finish the screen,
        // the second does.
        for (int i = 0; i < 2; i++) {
            video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(video.isFinishing());
    }

    @Test
    public void topicGoesOnToTheNextVideoWhenTheAdFails() throws Exception {
        // With ads turned on, the topic must still go on to the next video when the ad fails.
        SharedPreferencesUtil.put("conf_load_ad", "1");
        Intent intent = new Intent();
        intent.putExtra("topicmvid", "t1");
        intent.putExtra("title", "Topic");
        final TopicMVActivity topic = start(TopicMVActivity.class, intent);
        final RecyclerViewTV list = topic.findViewById(R.id.topic_mv_reclist);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        run(300);
        String second = text(topic, R.id.topic_mv_title);
        run(6000);
        String third = text(topic, R.id.topic_mv_title);
        // After 6000 ms the title has changed, and it matches row 2 of the list: the video after
        // the clicked one.
        assertFalse(third.equals(second));
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fragmv_item_title)).getText().toString().equals(third));
    }

    @Test
    public void webShowsTheUrlExtra() {
        Intent intent = new Intent();
        intent.putExtra("url", server.baseUrl() + "/notice");
        WebActivity web = start(WebActivity.class, intent);
        // The WebView loads exactly the url extra, as the shadow records it.
        assertEquals(server.baseUrl() + "/notice", shadowOf(web.webView).getLastLoadedUrl());
    }
}
